/*
 * Fills a down-payment receipt started by NewDP from the current row of a transaction dataset:
 * header fields go to the master, the down payment to the first detail and one paid line to the
 * second detail, after which the inherited totals are recomputed.
 */
package com.galdenix.beebengkel.bl;

import com.galdenix.bee.bl.RcvTrans;
import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.DataSet;

public class RcvTransBengkel extends RcvTrans{
  
  public void generateDP(DataSet trans, String refno, String reftype){
    generateDP(trans,refno,reftype,null);
  }
  
  public void generateDP(DataSet trans, String refno, String reftype, String amtColumn){
    NewDP();
    // rcvno is overwritten only when the transaction already carries a non-empty dppaidno;
    // otherwise the number left by NewDP stays.
    if(trans.getString("dppaidno")!=null&&trans.getString("dppaidno").length()>0){
      getDataSetMaster().setString("rcvno", trans.getString("dppaidno"));
    }
    getDataSetMaster().setString("bpid", trans.getString("bpid"));
    getDataSetMaster().setDate("rcvdate", trans.getDate("dpdate"));
    getDataSetMaster().setString("reftype", reftype);
    getDataSetMaster().setString("refno", refno);
    // branchid is copied only when non-empty; like the other length checks here, this needs a
    // non-null string.
    if(trans.getString("branchid").length()>0){
      getDataSetMaster().setString("branchid", trans.getString("branchid"));
    }
    getDataSetMaster().setString("crcid", trans.getString("crcid"));
    getDataSetMaster().setBigDecimal("excrate", trans.getBigDecimal("excrate"));
    getDataSetMaster().setBigDecimal("fisrate", trans.getBigDecimal("fisrate"));
    getDataSetMaster().setBoolean("isautogen", true);
    getDataSetMaster().setBoolean("isautogendp", true);
    // The detail's refno gets the down-payment id as text only when that refno is non-null and
    // dpid is not 0; otherwise it is cleared to null.
    if(getDataSetDetail(0).getString("refno")!=null&&!Long.toString(trans.getLong("dpid")).equalsIgnoreCase("0")){
      getDataSetDetail(0).setString("refno", Long.toString(trans.getLong("dpid")));
    }    
    else{
      getDataSetDetail(0).setString("refno", null);
    }
    getDataSetDetail(0).setString("crcid",trans.getString("crcid"));
    getDataSetDetail(0).setBigDecimal("excrate", trans.getBigDecimal("excrate"));
    getDataSetDetail(0).setBigDecimal("fisrate", trans.getBigDecimal("fisrate"));
    getDataSetDetail(0).setBigDecimal("spaidamt", trans.getBigDecimal("dpamt"));
    
    /* Paid */
    getDetail(1).New();
    DataRow dataRow = new DataRow(getDataSetDetail(1));
    dataRow.setString("rcvno", getDataSetMaster().getString("rcvno"));
    // rcvdno is one more than the rows already in detail 1, e.g. 2 existing rows give 3.
    dataRow.setShort("rcvdno", (short) (getDataSetDetail(1).getRowCount()+1));
    dataRow.setString("crcid", trans.getString("paidcrcid"));
    // When the paid currency equals the master's, ignoring case, the master rates are reused;
    // otherwise paidexcrate and paidfisrate supply them.
    if(getDataSetMaster().getString("crcid").equalsIgnoreCase(trans.getString("paidcrcid"))){
      dataRow.setBigDecimal("excrate", getDataSetMaster().getBigDecimal("excrate"));
      dataRow.setBigDecimal("fisrate", getDataSetMaster().getBigDecimal("fisrate"));      
    }
    else{
        dataRow.setBigDecimal("excrate", trans.getBigDecimal("paidexcrate"));
        dataRow.setBigDecimal("fisrate", trans.getBigDecimal("paidfisrate"));
    }
    if(trans.getString("refno").length()>0){
      dataRow.setString("refno", trans.getString("refno"));
    }
    if(trans.getString("note").length()>0){
      dataRow.setString("rcvdnote", trans.getString("note"));
    }
    if(trans.getString("cashid").length()>0){
      dataRow.setString("cashid", trans.getString("cashid"));
    }
    if(trans.getString("cbgid").length()>0){
      dataRow.setString("cbgid", trans.getString("cbgid"));
    }
    if(trans.getString("mtd").length()>0){
      dataRow.setString("rcvdmtd", trans.getString("mtd"));
    }    
    // A null amtColumn means paidamt; any other name reads the amount from that column.
    if(null==amtColumn){
      dataRow.setBigDecimal("rcvdamt", trans.getBigDecimal("paidamt"));
    }
    else{
      dataRow.setBigDecimal("rcvdamt", trans.getBigDecimal(amtColumn));
    }
    getDataSetDetail(1).addRow(dataRow);
    // Totals are recalculated only after the paid row is added, so they include it.
    CalcTotalPaid();
    CalcTotalPaidBC();
    CalcTotalrcvd();
    CalcTotalrcvdBC();
    CalcOverPay();
    
  }

}

/*
 * Summarises the rows of a detail dataset into one output row per run of adjacent rows that share
 * item and, where those columns exist, warehouse, list price, discount expression and tax.
 * RekapDetail walks the source once, holding the current group in the lastmatch row. pid_add
 * collects each row's PID into a note, compressing consecutive numeric PIDs into ranges through
 * the lastmatch_pid_start and lastmatch_pid_end pair, and concatenate wraps that note at MAXCOL
 * characters while counting extra lines in noterow. lastmatch_flush writes the finished group,
 * with its subtotal and merged mechanic lists, to this table's dataset.
 */
package com.galdenix.beebengkel.bl;

import com.galdenix.bee.bl.BLUtil;
import com.galdenix.bee.bl.ItemList;
import com.galdenix.bee.bl.Reg;
import com.galdenix.bee.bl.Rekap;
import com.galdenix.bee.bl.SRepList;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BTable;
import com.galdenix.lib.dx.Column;
import com.galdenix.lib.dx.JBSQL;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.Variant;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RekapBengkel extends BTable implements ResourceGetter{
    /**
     * The logger and all resource lookups below use Rekap's class, so labels come from Rekap's
     * bundle.
     */
    private static Logger logger = LoggerFactory.getLogger(Rekap.class);

    private String[] lookupcols = { "itemid", "listprice" };
  private DataRow lookup, lastmatch;
  private int pidcount = 0;
  /**
   * MAXCOL is static but reassigned by every instance's initBTable, so the last-built instance's
   * setting applies to all.
   */
  private static int MAXCOL = 75;
  private String QTY_COLUMNNAME = "Qty";
  private String QTYX_COLUMNNAME = "QtyX";
  private LocaleInstance l = LocaleInstance.getInstance();

  /**
   * -1 in both marks that no numeric PID run is open.
   */
  private long lastmatch_pid_start, lastmatch_pid_end;
  private StringBuffer lastmatch_buff;

  public RekapBengkel() {
    super(BDM.getDefault(), "rekap", "itemid");
    initBTable();
  }

  private void initBTable() {
    Column[] cols = new Column[] {
        new Column("no", getResourcesBL("col.no"), Variant.SHORT),
        new Column("whid", getResourcesBL("col.whid"), Variant.STRING),
        new Column("itemid", getResourcesBL("col.itemid"), Variant.STRING),
        new Column("itemdesc", getResourcesBL("col.itemdesc"), Variant.STRING),
        new Column("qty", getResourcesBL("col.qty"), Variant.BIGDECIMAL),
        new Column("qtyx", getResourcesBL("col.qtyx"), Variant.BIGDECIMAL),
        new Column("unit", getResourcesBL("col.unit"), Variant.STRING),
        new Column("baseprice", getResourcesBL("col.baseprice"), Variant.BIGDECIMAL),
        new Column("listprice", getResourcesBL("col.listprice"), Variant.BIGDECIMAL),
        new Column("discexp", getResourcesBL("col.discexp"), Variant.STRING),
        new Column("discamt", getResourcesBL("col.discamt"), Variant.BIGDECIMAL),
        new Column("taxid", getResourcesBL("col.taxid"), Variant.STRING),
        new Column("taxamt", getResourcesBL("col.taxamt"), Variant.BIGDECIMAL),
        new Column("subtotal", getResourcesBL("col.subtotal"), Variant.BIGDECIMAL),
        new Column("note", getResourcesBL("col.note"), Variant.STRING),
        new Column("noterow", getResourcesBL("col.noterow"), Variant.INT),
        new Column("mekanikidlist","mekanikidlist",Variant.STRING),
        new Column("mekaniklist","mekaniklist",Variant.STRING)};

    cols = addAdditionalColumn(cols);
    BLUtil.setDataPreferredOrdinal(cols);
    HashMap hm = JBSQL.ColumnsToHashMap(cols);
    // The ordering applies to this summary table, not to the source; grouping still follows the
    // source's row order.
    setOrderBy("whid,itemid");
    ((Column) hm.get("noterow")).setVisible(0);
    ((Column) hm.get("taxamt")).setVisible(0);
    ((Column) hm.get("no")).setWidth(2);
    createDataSet(cols);
    dataset.open();
    // lastmatch holds every column of the group being built; lookup covers only itemid and
    // listprice.
    lastmatch = new DataRow(dataset);
    lookup = new DataRow(dataset, lookupcols);
    // A DETAILM_MAXCOL of zero or less falls back to 75.
    MAXCOL = Reg.getInstance().getValueInt("DETAILM_MAXCOL") > 0 ?
             Reg.getInstance().getValueInt("DETAILM_MAXCOL") : 75;
  }

  /**
   * Menyambung dua buah string dengan karakter koma di depan, contoh:
   * <p>Jika current string1="abc" dan string2="def", maka string hasil:</p>
   * <p>"abc, def"</p>
   * <p>Jika string2="" atau null, maka tidak ada proses yang dilakukan</p>
   * @param string1 bodi string awal
   * @param string2 string yang akan disambungkan
   */
  private void concatenate(StringBuffer string1, String string2) {
    if (string2 != null && string2.length() > 0) {
      if (string1.length() > 0) {
        string1.append(", ");
      }
      // lastIndexOf returns -1 when there is no newline, so the line is measured from the buffer
      // start plus one; e.g. with MAXCOL 75, a 70-character line plus a 6-character entry gives 77
      // > 75 and wraps, leaving the ", " at the end of the previous line.
      if ( (string1.length() -
            string1.lastIndexOf("\n") + string2.length()) > MAXCOL) {
        string1.append("\n");
        // noterow counts the extra lines, so one wrap makes it 1 for a two-line note.
        int row = lastmatch.getInt("noterow");
        lastmatch.setInt("noterow", row + 1);
      }
      string1.append(string2);
    }
  }

  private void lastmatch_flush() {
    // Nothing is written while ItemID is empty, as after pid_reset, so the first group break adds
    // no row.
    if (lastmatch.getString("ItemID") != null &&
        lastmatch.getString("ItemID").length() > 0) {
      // Closes any open PID run so the last range reaches the note before it is copied.
      put_buff();
      DataRow row = new DataRow(dataset);
      row.setShort("no", lastmatch.getShort("no"));
      row.setString("ItemID", lastmatch.getString("ItemID"));
      row.setString("ItemDesc",
                    ItemList.getInstance().getItemDesc(lastmatch.getString("ItemID")));
      row.setString("WhID", lastmatch.getString("WhID"));
      row.setBigDecimal("Qty", lastmatch.getBigDecimal("Qty"));
      row.setBigDecimal("QtyX", lastmatch.getBigDecimal("QtyX"));
      row.setString("Unit", lastmatch.getString("Unit"));
      row.setBigDecimal("BasePrice", lastmatch.getBigDecimal("BasePrice"));
      row.setBigDecimal("ListPrice", lastmatch.getBigDecimal("ListPrice"));
      row.setString("DiscExp", lastmatch.getString("DiscExp"));
      row.setBigDecimal("DiscAmt", lastmatch.getBigDecimal("DiscAmt"));
      row.setString("TaxID", lastmatch.getString("TaxID"));
      row.setBigDecimal("TaxAmt", lastmatch.getBigDecimal("TaxAmt"));
      row.setString("note", lastmatch_buff.toString());
      row.setInt("noterow", lastmatch.getInt("noterow"));
      row.setString("mekanikidlist", lastmatch.getString("mekanikidlist"));
      row.setString("mekaniklist", lastmatch.getString("mekaniklist"));
        // Subtotal is Qty × (BasePrice − DiscAmt); e.g. 3 × (1000.50 − 0) = 3001.50, which
        // ROUND_SUBTOTAL truncates toward zero to 3001.
        BigDecimal subtotal = lastmatch.getBigDecimal("Qty").
                multiply(lastmatch.getBigDecimal("BasePrice").
                         subtract(lastmatch.getBigDecimal("DiscAmt")));
      if (Reg.getInstance().getValueBoolean("ROUND_SUBTOTAL")) {
        subtotal = subtotal.setScale(0, RoundingMode.DOWN);
      }
      row.setBigDecimal("SubTotal", subtotal);

      dataset.addRow(row);
    }
  }

  private void put_buff() {
    // A run of more than two PIDs becomes "start s/d end (count)", e.g. 5 to 8 gives "5 s/d 8
    // (4)"; exactly two are written separately as "5, 6"; one is written alone.
    if (lastmatch_pid_start != -1) {
      if ( (lastmatch_pid_end - lastmatch_pid_start) > 1) {
        concatenate(lastmatch_buff,
                    String.format("%d s/d %d (%d)",
                                  lastmatch_pid_start,
                                  lastmatch_pid_end,
                                  (lastmatch_pid_end - lastmatch_pid_start) + 1));
      }
      else if ( (lastmatch_pid_end - lastmatch_pid_start) == 1) {
        concatenate(lastmatch_buff, String.valueOf(lastmatch_pid_start));
        concatenate(lastmatch_buff, String.valueOf(lastmatch_pid_end));
      }
      else {
        concatenate(lastmatch_buff, String.valueOf(lastmatch_pid_start));
      }
      // Marking the run closed stops a later call from writing it twice.
      lastmatch_pid_start = -1;
      lastmatch_pid_end = -1;
    }
  }

  private void pid_add(long newpid, BigDecimal newqty, BigDecimal newqtyx) {
    // A PID one above the run's end extends it; any other value closes the run and opens a new
    // one, e.g. 5, 6, 7 then 9 writes "5 s/d 7 (3)" and starts a run at 9.
    if (newpid == lastmatch_pid_end + 1) {
      lastmatch_pid_end = newpid;
    }
    else {
      put_buff();
      lastmatch_pid_start = newpid;
      lastmatch_pid_end = newpid;
    }
    lastmatch.setBigDecimal("Qty",
                            lastmatch.getBigDecimal("Qty").add(newqty));
    lastmatch.setBigDecimal("QtyX",
                            lastmatch.getBigDecimal("QtyX").add(newqtyx));
  }

  /**
   * Non-numeric PIDs are appended to the note as they are, and the start is cleared so put_buff
   * writes no range for them.
   */
  private void pid_add(String newpid, BigDecimal newqty, BigDecimal newqtyx) {
    lastmatch_pid_start = -1;
    lastmatch.setBigDecimal("Qty",
                            lastmatch.getBigDecimal("Qty").add(newqty));
    lastmatch.setBigDecimal("QtyX",
                            lastmatch.getBigDecimal("QtyX").add(newqtyx));
    concatenate(lastmatch_buff, newpid);
  }

  private void pid_reset() {
    // Output rows are discarded, so each RekapDetail call rebuilds the summary from scratch.
    dataset.emptyAllRows();
    lastmatch_buff = new StringBuffer();
    lastmatch.setBigDecimal("Qty", BigDecimal.ZERO);
    lastmatch.setBigDecimal("QtyX", BigDecimal.ZERO);
    // An empty ItemID makes any source row with a non-empty item start a new group.
    lastmatch.setString("ItemID", "");
    lastmatch_pid_start = -1;
    lastmatch_pid_end = -1;
  }

  public void RekapDetail(DataSet ds) {
    RekapDetail(ds, null, null);
  }

  /**
   * qtycolumnname and qtyxcolumnname name the source columns summed into Qty and QtyX; null
   * restores Qty and QtyX.
   */
  public void RekapDetail(DataSet ds, String qtycolumnname,
                          String qtyxcolumnname) {
    boolean useWhID, usePrice;
    int bookmarkds;
    int i;

    if (qtycolumnname != null) {
      QTY_COLUMNNAME = qtycolumnname;
    }
    else {
      QTY_COLUMNNAME = "Qty";
    }
    if (qtyxcolumnname != null) {
      QTYX_COLUMNNAME = qtyxcolumnname;
    }
    else {
      QTYX_COLUMNNAME = "QtyX";
    }
    // A missing WhID column, or a lookup that throws, turns off the warehouse comparison; the same
    // holds for ListPrice, which also gates DiscExp, TaxID and the price columns.
    try {
      if (ds.getColumn("WhID") != null) {
        useWhID = true;
      }
      else {
        useWhID = false;
      }
    }
    catch (Exception e) {
      useWhID = false;
    }
    try {
      if (ds.getColumn("ListPrice") != null) {
        usePrice = true;
      }
      else {
        usePrice = false;
      }
    }
    catch (Exception e) {
      usePrice = false;
    }

    pid_reset();
    // Events on both datasets are switched off for the walk and restored in finally, together with
    // the source's original row position.
    dataset.enableDataSetEvents(false);
    ds.enableDataSetEvents(false);
    bookmarkds = ds.getRow();
    try {
      for (i = 0; i < ds.getRowCount(); i++) {
      ds.goToRow(i);
      //jika item, gudang atau harga berbeda dengan yang lama
      if (!ds.getString("ItemID").equalsIgnoreCase(lastmatch.getString("ItemID")) ||
          (useWhID && !ds.getString("WhID").equalsIgnoreCase(lastmatch.getString("WhID"))) ||
           (usePrice &&
           ds.getBigDecimal("ListPrice").compareTo(lastmatch.getBigDecimal("ListPrice")) != 0) ||
           (usePrice &&
            !ds.getString("DiscExp").equalsIgnoreCase(lastmatch.getString("DiscExp"))) ||
           (usePrice &&
            !ds.getString("TaxID").equalsIgnoreCase(lastmatch.getString("TaxID")))) {
        // Any difference in the compared keys closes the previous group; only adjacent rows merge,
        // so an item repeated later in the source opens a second group.
        lastmatch_flush();
        // no records the 1-based position of the group's first source row, e.g. a group starting
        // at index 4 gets 5.
        lastmatch.setShort("no", (short) (i + 1));
        lastmatch.setString("ItemID", ds.getString("ItemID"));
        lastmatch.setBigDecimal("Qty", BigDecimal.ZERO);
        lastmatch.setBigDecimal("QtyX", BigDecimal.ZERO);
        lastmatch.setString("Unit", ds.getString("Unit"));
        if (useWhID) {
          lastmatch.setString("WhID", ds.getString("WhID"));
        }
        if (usePrice) {
          lastmatch.setBigDecimal("BasePrice", ds.getBigDecimal("BasePrice"));
          lastmatch.setBigDecimal("ListPrice", ds.getBigDecimal("ListPrice"));
          lastmatch.setString("DiscExp", ds.getString("DiscExp"));
          lastmatch.setString("TaxID", ds.getString("TaxID"));
          lastmatch.setBigDecimal("DiscAmt", ds.getBigDecimal("DiscAmt"));
          lastmatch.setBigDecimal("TaxAmt", ds.getBigDecimal("TaxAmt"));
        }
        // A new group starts with no open run, an empty note and no mechanics.
        lastmatch_pid_start = -1;
        lastmatch_pid_end = -1;
        lastmatch_buff.delete(0, lastmatch_buff.length());
        lastmatch.setInt("noterow", 0);
        lastmatch.setString("mekanikidlist", null);
      }
      addMekanikid(ds);

      try {
        // Long.valueOf fails on a non-numeric PID; the catch then closes any open run and adds the
        // PID as text.
        pid_add(Long.valueOf(ds.getString("PID")),
                ds.getBigDecimal(QTY_COLUMNNAME),
                ds.getBigDecimal(QTYX_COLUMNNAME));
      }
      catch (Exception e) {
        if (lastmatch_pid_end != -1) {
          put_buff();
        }
        pid_add(ds.getString("PID"),
                ds.getBigDecimal(QTY_COLUMNNAME),
                ds.getBigDecimal(QTYX_COLUMNNAME));
      }
    }
    // The last group has no following break, so it is written here.
    lastmatch_flush();
  }

  finally {
      // Leaves the summary on its first row.
      dataset.first();
      ds.goToRow(bookmarkds);
      dataset.enableDataSetEvents(true);
      ds.enableDataSetEvents(true);
    }

  }

   /**
    * Merges mechanic IDs from the ds row with those of the group in lastmatch, ds first, without
    * duplicates or empty entries. Both lists are split on ", "; the group's lists are set to null
    * when empty.
    */
   private void addMekanikid(DataSet ds){
      String[] dsMekanikId = ds.getString("mekanikidlist").split(", ");
      String[] lastmatchMekanikId = lastmatch.getString("mekanikidlist").split(", ");
      StringBuilder srepidlist = new StringBuilder();
      StringBuilder sreplist = new StringBuilder();
      // Arrays.asList gives a fixed-size list, so it is copied into an ArrayList before
      // checkAndAdd can append; e.g. ds "M1, M2" and group "M2, M3" give "M1, M2, M3".
      ArrayList<String> ID = new ArrayList<String>(Arrays.asList(dsMekanikId));
      for (int y = 0; y < lastmatchMekanikId.length; y++) {
          checkAndAdd(ID,lastmatchMekanikId[y]);
      }
      boolean first=true;
      for (String s : ID) {
          // Splitting an empty list yields one empty string, which is skipped here.
          if(s.length()==0){
              continue;
          }
          if(first){
              srepidlist.append(s);
              // Names come from SRepList in the same order as the IDs, so both lists stay aligned
              // entry by entry.
              sreplist.append(SRepList.getInstance().getSRepName(s));
              first=false;
          }else{
              srepidlist.append(", ").append(s);
              sreplist.append(", ").append(SRepList.getInstance().getSRepName(s));
          }
      }
      lastmatch.setString("mekanikidlist",srepidlist.length()>0?srepidlist.toString():null);
      lastmatch.setString("mekaniklist",sreplist.length()>0?sreplist.toString():null);
  }

  /**
   * Appends data only when no equal entry exists; the check is case-sensitive, and entries already
   * repeated in the list stay.
   */
  public void checkAndAdd(ArrayList<String> al,String data){
      if(al.indexOf(data)<0){
          al.add(data);
      }
  }
  /* Resources */

  @Override
  public String getResourcesUI(String key) {
    return l.getMessageUI(Rekap.class, key);
  }

  @Override
  public String getResourcesBL(String key) {
    return l.getMessageBL(Rekap.class, key);
  }

  @Override
  public String getResourcesLib(String key) {
    return l.getMessageLib(Rekap.class, key);
  }
}

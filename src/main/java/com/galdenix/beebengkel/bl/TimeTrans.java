/*
 * Edits one time schedule as a master record with detail rows, using the MTime and DTime tables.
 * Stored procedures are attached for creating and voiding a schedule. Each detail row added gets
 * the next slot number and the master's timename. Saving is refused while the schedule has no
 * detail rows.
 */
package com.galdenix.beebengkel.bl;

import com.galdenix.beebengkel.bl.procedure.spTimeDesigner_New;
import com.galdenix.beebengkel.bl.procedure.spTimeDesigner_Void;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BTrans;
import com.galdenix.lib.dx.provider.BTableProvider;
import com.borland.dx.dataset.DataChangeEvent;
import com.borland.dx.dataset.DataChangeListener;

public class TimeTrans extends BTrans {
    /**
     * Both tables come from BTableProvider and are linked as master and detail in the constructor.
     */
    protected  MTime master = (MTime) BTableProvider.createTable(MTime.class);
    protected DTime detail = (DTime) BTableProvider.createTable(DTime.class);
    private  DetailAdapter detailAdapter = new DetailAdapter();
    private spTimeDesigner_Void spVoid = new spTimeDesigner_Void();
    private spTimeDesigner_New spNew = new spTimeDesigner_New();
    
    public TimeTrans() {
        super(BDM.getDefault(),"TIMEAPP","timename","time");
        setMaster(master);
        addDetail(detail);
        try {
            // The listener is what numbers new detail rows; if registration throws
            // TooManyListenersException, the exception is ignored and new rows get no timeno or
            // timename.
            detail.getDataSet().addDataChangeListener(detailAdapter);
        } catch (java.util.TooManyListenersException ex) {
        }
        
        setspNew(spNew);
        setspVoid(spVoid);
    }
    @Override
    public void Save() throws Exception {
        // The detail check runs before the base Save, so an empty schedule is never saved.
        ValidateSave();
        super.Save();
    }
    /**
     * rowCount of 0 means no detail rows yet, which blocks the save with an exception.
     */
    private void ValidateSave() throws Exception{
        if (getDataSetDetail().rowCount()<=0)
            throw new Exception("Jadwal jam kerja harus dilakukan proses terlebih dahulu !");
    }

    private class DetailAdapter implements DataChangeListener{
        public void postRow(DataChangeEvent dce) throws Exception {
        }
        public void dataChanged(DataChangeEvent dce) {
            // a newly added detail row gets its sequence number and the master's timename
            if (dce.getID()==DataChangeEvent.ROW_ADDED){
                // getRow is the zero-based position of the new row, so the third detail row, at
                // position 2, gets timeno 3.
                getDataSetDetail().setInt("timeno", getDataSetDetail().getRow()+1);
                getDataSetDetail().setString("timename", getDataSetMaster().getString("timename"));
            }
        }        
    }
}

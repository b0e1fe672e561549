/*
 * A picker whose dialog comes from AbstractCModelDlgFactory and whose names come from CModelList.
 * setBrandKeyValue turns a brand name into an id by querying the carbrand table. Before the dialog
 * is shown, beforeShow passes it that id along with the flag from setEnabledBrand.
 */
package com.galdenix.beebengkel.ui;

import com.galdenix.beebengkel.bl.CModelList;
import com.galdenix.beebengkel.ui.Abstraction.AbstractCModelDialog;
import com.galdenix.beebengkel.ui.factory.dlg.AbstractCModelDlgFactory;
import com.galdenix.lib.BHelp;
import com.galdenix.lib.dbswing.BeforeShowHandler;
import com.galdenix.lib.dbswing.JBDialog;
import com.galdenix.lib.dbswing.JBPicker;
import com.galdenix.lib.dx.BDM;
import com.borland.dx.dataset.DataSetView;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;

import java.awt.Dimension;

public class pikCModel extends JBPicker implements BeforeShowHandler{
    //dialog buat sumber picker
    private AbstractCModelDialog dlg;
    private int index = -1;
    private int brandindex = -1;
    /**
     * Empty until setBrandKeyValue runs. beforeShow passes whatever value is stored.
     */
    private String brandKeyValue = "";
    /**
     * Set by setEnabledBrand and read only in beforeShow. It is false by default.
     */
    private boolean enabled;

    public pikCModel() {
        super();
        setPreferredSize(new Dimension(180, 19));
        setBeforeShowHandler(this);
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setEnabledBrand(boolean enabled){
        this.enabled = enabled;
    }

    public void setBrandIndex(int brandindex) {
        this.brandindex = brandindex;
    }
    
    public void setBrandKeyValue(String name) {
        this.brandKeyValue = getBrandID(name);
    }

    /**
     * Runs a query on the default database and reads cbrandid from the current row of the opened
     * view.
     */
    private String getBrandID(String name){
        QueryDataSet qds = new QueryDataSet();
        DataSetView dsv = new DataSetView();
        // The name passes through BHelp.QuoteSingle before it is placed in the SQL text.
        StringBuffer query = new StringBuffer("SELECT cbrandid FROM carbrand c WHERE cbrandname=" + BHelp.QuoteSingle(name) + "; ");
        if (qds.isOpen()) {
            qds.close();
        }
        qds.setQuery(new QueryDescriptor(BDM.getDefault(). getDatabase(), query.toString()));
        qds.open();
        dsv.close();
        dsv.setStorageDataSet(qds.getStorageDataSet());
        dsv.open();
        String brandID = dsv.getString("cbrandid");
        // The id string has already been read, so both data sets can be closed before returning.
        dsv.close();
        qds.close();
        return brandID;
    }

    public JBDialog getDefaultDialog() {
        if (null == dlg) {
            dlg = AbstractCModelDlgFactory.getDefault().getDialog();
        }
        return dlg;
    }

    /**
     * Refreshes CModelList on every call before reading the name, so each lookup sees the list as
     * it stands after doUpdate.
     */
    protected String getDescription(String id) {
        CModelList.getInstance().doUpdate();
        return CModelList.getInstance().getModelName(id);
    }

    /**
     * dlg must already have been built by getDefaultDialog before this runs.
     */
    public void beforeShow() {
        dlg.setBrand2(brandKeyValue);
        dlg.setEnabledFilter(enabled);      
    }
}

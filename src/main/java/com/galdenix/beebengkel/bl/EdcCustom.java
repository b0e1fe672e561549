/*
 * Wraps the edc table in a BTable dataset keyed by edcid and answers lookups by edcid through the
 * inherited find. getInstance creates and loads one shared instance and registers it as an
 * InstanceObserver. doUpdate drops it so the next getInstance reloads from the table. Column
 * captions and other messages come from the resources of the Edc class, not from this one.
 */
package com.galdenix.beebengkel.bl;

import com.galdenix.bee.bl.Edc;
import com.galdenix.bee.bl.InstanceObserver;
import com.galdenix.bee.conf.InstanceMgr;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BTable;
import com.galdenix.lib.dx.Column;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.borland.dx.dataset.Variant;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class EdcCustom extends BTable implements InstanceObserver, ResourceGetter {

    private static Logger logger = LoggerFactory.getLogger(EdcCustom.class);
    private LocaleInstance l = LocaleInstance.getInstance();
    private static EdcCustom edc;

    public EdcCustom() {
        super(BDM.getDefault(), "edc", "edcid");
        initBTable();
    }

    /**
     * Runs from the constructor after super returns, when the instance field initialisers have
     * already run, so the locale field is set for the resource lookups here.
     */
    private void initBTable() {
        Column[] cols = new Column[]{
            new Column("edcid", getResourcesBL("col.edcid"), Variant.STRING),
            new Column("cashid", getResourcesBL("col.cashid"), Variant.STRING),
            new Column("edcname", getResourcesBL("col.edcname"), Variant.STRING),
            new Column("edcnote", getResourcesBL("col.edcnote"), Variant.STRING),
            new Column("edctype", getResourcesBL("col.edctype"), Variant.STRING)};
        cols[0].setWidth(8);
        cols[1].setWidth(10);
        cols[2].setWidth(12);
        cols[3].setWidth(12);
        cols[4].setWidth(10);
        createDataSet(cols);
        dataset.open();
    }

    public synchronized static EdcCustom getInstance() {
        if (edc == null) {
            edc = new EdcCustom();
            // Unlike Confirm and DTime, a failed Load is only logged and the instance is still
            // kept and registered, so lookups then find nothing until doUpdate clears it.
            try {
                edc.Load();
            } catch (Exception ex) {
                logger.error("", ex);
            }
            InstanceMgr.getInstance().addObserver(edc);
        }
        return edc;
    }

    public String getDesc(String id) {
        return find("edcid", id, "edcname");
    }

    public String getCashID(String id) {
        return find("edcid", id, "cashid");
    }

    public String getEDCType(String id) {
        return find("edcid", id, "edctype");

    }

    /**
     * Valid only when find returns a non-null, non-empty edcid; an unknown id gives false.
     */
    public boolean isEDCValid(String edcid) {
        String foundId = find("edcid", edcid, "edcid");
        if (foundId != null && foundId.length() > 0) {
            return true;
        }
        return false;
    }

    @Override
    public void doUpdate() {
        edc = null;
    }

    @Override
    public String getResourcesUI(String key) {
        return l.getMessageUI(Edc.class, key);
    }

    @Override
    public String getResourcesBL(String key) {
        return l.getMessageBL(Edc.class, key);
    }

    @Override
    public String getResourcesLib(String key) {
        return l.getMessageLib(Edc.class, key);
    }
}

/*
 * Wraps the cctype table, which pairs each cctype code with its cctypedesc, as one shared instance
 * that InstanceMgr can invalidate. getInstance creates it through BTableProvider and loads it; a
 * load error is logged, but the instance is still kept and registered. doUpdate drops the
 * reference so the next getInstance builds a fresh one. The three resource getters forward keys to
 * LocaleInstance under CCType.class.
 */
package com.galdenix.beebengkel.bl;

import com.galdenix.bee.bl.InstanceObserver;
import com.galdenix.bee.conf.InstanceMgr;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BTable;
import com.galdenix.lib.dx.provider.BTableProvider;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;
import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.Variant;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CCType extends BTable implements InstanceObserver, ResourceGetter {

    private static Logger logger = LoggerFactory.getLogger(CCType.class);
    private LocaleInstance l = LocaleInstance.getInstance();
    private static CCType cctype;

    public CCType() {
        super(BDM.getDefault(), "cctype", "cctype");
        initBTable();
    }

    /**
     * Columns are declared before the dataset is created and opened; the key column named in the
     * constructor is cctype.
     */
    private void initBTable() {
              
        Column[] cols = new Column[]{
            new Column("cctype", "cctype", Variant.STRING),
            new Column("cctypedesc", "cctypedesc", Variant.STRING)
        };

        createDataSet(cols);
        dataset.open();

    }

    public static synchronized CCType getInstance() {
        if (cctype == null) {
            cctype = (CCType) BTableProvider.createTable(CCType.class);
            try {
                cctype.Load();
            } catch (Exception ex) {
                logger.error("",  ex);
            }
            InstanceMgr.getInstance().addObserver(cctype);
        }
        return cctype;
    }

    /**
     * Returns the description for a code through the base find on the loaded rows.
     */
    public String getCCTypeDesc(String id) {
        return find("cctype", id, "cctypedesc");
    }

    @Override
    public void doUpdate() {
        // The next getInstance then creates, loads and registers a new instance.
        cctype = null;
    }

    @Override
    public String getResourcesUI(String key) {
        // Messages are looked up with CCType.class as the owner, so keys are resolved for this
        // class.
        return l.getMessageUI(CCType.class, key);
    }

    @Override
    public String getResourcesBL(String key) {
        return l.getMessageBL(CCType.class, key);
    }

    @Override
    public String getResourcesLib(String key) {
        return l.getMessageLib(CCType.class, key);
    }
    
}

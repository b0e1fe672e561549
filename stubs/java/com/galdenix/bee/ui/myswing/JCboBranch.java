// Stand-in for the host ERP's branch combo, written from this module's calls: lists the table branch.
package com.galdenix.bee.ui.myswing;

import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BQuerySimple;

import org.slf4j.LoggerFactory;

public class JCboBranch extends BCboComboBox {

    public JCboBranch() {
        if (System.getProperty("bcon.date") != null) {
            BQuerySimple branches = new BQuerySimple(BDM.getDefault(), "branch", "branchid", "branchid, branchname");
            try {
                branches.Load(null, "branchid");
            } catch (Exception ex) {
                LoggerFactory.getLogger(JCboBranch.class).error("", ex);
            }
            setListDataSet(branches.getDataSet());
        }
        setListKeyName("branchid");
        setListDisplayName("branchname");
    }
}

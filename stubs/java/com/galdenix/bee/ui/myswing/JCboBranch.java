// Stand-in for the host ERP's branch combo, written from this module's calls.
package com.galdenix.bee.ui.myswing;

import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;
import com.galdenix.lib.dx.BDM;

public class JCboBranch extends BCboComboBox {

    public JCboBranch() {
        QueryDataSet list = new QueryDataSet();
        list.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(), "SELECT branchid, branchname FROM branch ORDER BY branchid"));
        list.open();
        setListDataSet(list);
        setListKeyName("branchid");
        setListDisplayName("branchname");
    }
}

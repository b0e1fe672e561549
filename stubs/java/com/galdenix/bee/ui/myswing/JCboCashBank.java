// Stand-in for the host ERP's cash and bank account combo, written from this module's calls.
package com.galdenix.bee.ui.myswing;

import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;
import com.galdenix.lib.dx.BDM;

public class JCboCashBank extends BCboComboBox {

    public JCboCashBank() {
        QueryDataSet list = new QueryDataSet();
        list.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(), "SELECT cashid, cashname FROM cash ORDER BY cashid"));
        list.open();
        setListDataSet(list);
        setListKeyName("cashid");
        setListDisplayName("cashname");
    }
}

// Stand-in for the host ERP's city combo, written from this module's calls.
package com.galdenix.bee.ui.myswing;

import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;
import com.galdenix.lib.dx.BDM;

public class JCboCity extends BCboComboBox {

    public JCboCity() {
        QueryDataSet list = new QueryDataSet();
        list.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(), "SELECT cityid, cityname FROM city ORDER BY cityname"));
        list.open();
        setListDataSet(list);
        setListKeyName("cityid");
        setListDisplayName("cityname");
    }
}

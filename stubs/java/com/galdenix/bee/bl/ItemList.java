// Stand-in for the host ERP's cached item list, written from this module's calls.
package com.galdenix.bee.bl;

import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BQuerySimple;

public class ItemList extends BQuerySimple {

    private static ItemList singleton;

    public ItemList() {
        super(BDM.getDefault(), "item", "itemid", "itemid, itemdesc");
        setOrderBy("itemid");
    }

    public static synchronized ItemList getInstance() {
        if (singleton == null) {
            singleton = new ItemList();
            try {
                singleton.Load();
            } catch (Exception ex) {
                throw new IllegalStateException(ex);
            }
        }
        return singleton;
    }

    public String getItemDesc(String itemid) {
        return find("itemid", itemid, "itemdesc");
    }
}

// Stand-in for the host ERP's cached item list, written from this module's calls.
package com.galdenix.bee.bl;

import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BQuerySimple;

import java.math.BigDecimal;

public class ItemList extends BQuerySimple {

    private static ItemList singleton;

    public ItemList() {
        super(BDM.getDefault(), "item", "itemid", "itemid, itemdesc, itemtype, unit1, unit2, conv2, unit3, conv3, price, isstock");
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

    /** Lists show the code and the name; the other columns serve the sale lines. */
    @Override
    public void Load(String where, String orderBy) throws Exception {
        super.Load(where, orderBy);
        for (int i = 2; i < dataset.getColumnCount(); i++) {
            dataset.getColumn(i).setVisible(0);
        }
    }

    /** The item's first (base) unit. */
    public String getUnit(String itemid) {
        return find("itemid", itemid, "unit1");
    }

    public String getUnit2(String itemid) {
        return find("itemid", itemid, "unit2");
    }

    public String getUnit3(String itemid) {
        return find("itemid", itemid, "unit3");
    }

    /** How many base units one unit2 holds; 1 when not set. */
    public BigDecimal getConv2(String itemid) {
        return number(find("itemid", itemid, "conv2"), BigDecimal.ONE);
    }

    public BigDecimal getConv3(String itemid) {
        return number(find("itemid", itemid, "conv3"), BigDecimal.ONE);
    }

    /** The price of one base unit; 0 when not set. */
    public BigDecimal getPrice(String itemid) {
        return number(find("itemid", itemid, "price"), BigDecimal.ZERO);
    }

    public boolean isStock(String itemid) {
        return Boolean.parseBoolean(find("itemid", itemid, "isstock"));
    }

    private static BigDecimal number(String value, BigDecimal none) {
        return value == null || value.isEmpty() ? none : new BigDecimal(value);
    }
}

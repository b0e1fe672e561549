// Stand-in for the prepaid plug-in's stock of prepaid items per customer (table prepaidstock), written from this module's calls.
package com.galdenix.beePrepaid.bl;

import com.galdenix.lib.dx.BDM;

import java.math.BigDecimal;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class PrepaidStockList {

    private static final PrepaidStockList instance = new PrepaidStockList();

    public static PrepaidStockList getInstance() {
        return instance;
    }

    /** What the customer paid for one unit of the prepaid item; 0 when the customer holds none. */
    public BigDecimal getPriceUnit(String custid, String itemid) {
        try (PreparedStatement ps = BDM.getDefault().getDatabase().getJdbcConnection().prepareStatement(
                "SELECT priceunit FROM prepaidstock WHERE bpid = ? AND itemid = ?")) {
            ps.setString(1, custid);
            ps.setString(2, itemid);
            try (ResultSet rs = ps.executeQuery()) {
                return rs.next() ? rs.getBigDecimal(1) : BigDecimal.ZERO;
            }
        } catch (SQLException ex) {
            throw new IllegalStateException(ex);
        }
    }
}

// Stand-in for the host ERP's currencies, written from this module's calls.
package com.galdenix.bee.bl;

import com.galdenix.lib.dx.BDM;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

public class Crc {

    private static final Crc instance = new Crc();

    public static Crc getInstance() {
        return instance;
    }

    /** The currency marked as default in the table crc, or null. */
    public String getCrcID_Default() {
        try (Statement st = BDM.getDefault().getDatabase().getJdbcConnection().createStatement();
                ResultSet rs = st.executeQuery("SELECT crcid FROM crc WHERE isdefault ORDER BY crcid LIMIT 1")) {
            return rs.next() ? rs.getString(1) : null;
        } catch (SQLException ex) {
            throw new IllegalStateException(ex);
        }
    }

    /** The currency's exchange rate to the base currency (table crc), 1 when it has none. */
    public java.math.BigDecimal getExcRate(String crcid) {
        return rate("excrate", crcid);
    }

    /** The currency's rate for tax purposes (table crc), 1 when it has none. */
    public java.math.BigDecimal getFisRate(String crcid) {
        return rate("fisrate", crcid);
    }

    private java.math.BigDecimal rate(String column, String crcid) {
        try (java.sql.PreparedStatement ps = BDM.getDefault().getDatabase().getJdbcConnection().prepareStatement(
                "SELECT " + column + " FROM crc WHERE crcid = ?")) {
            ps.setString(1, crcid);
            try (ResultSet rs = ps.executeQuery()) {
                return rs.next() && rs.getBigDecimal(1) != null ? rs.getBigDecimal(1) : java.math.BigDecimal.ONE;
            }
        } catch (SQLException ex) {
            throw new IllegalStateException(ex);
        }
    }
}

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
}

// Stand-in for the host ERP's company data, written from this module's calls: the row of table cmp.
package com.galdenix.bee.bl;

import com.galdenix.lib.dx.BDM;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

public class Cmp {

    private static Cmp instance;

    public static synchronized Cmp getInstance() {
        if (instance == null) {
            instance = new Cmp();
        }
        return instance;
    }

    /** The company name, or null when no company is set up. */
    public String getCmpName() throws SQLException {
        try (Statement st = BDM.getDefault().getDatabase().getJdbcConnection().createStatement();
                ResultSet rs = st.executeQuery("SELECT cmpname FROM cmp ORDER BY cmpid LIMIT 1")) {
            return rs.next() ? rs.getString(1) : null;
        }
    }
}

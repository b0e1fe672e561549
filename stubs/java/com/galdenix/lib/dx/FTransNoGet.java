// Replacement for the maker's library, written from this module's calls: document numbers from the table transno.
package com.galdenix.lib.dx;

import java.sql.PreparedStatement;
import java.sql.ResultSet;

public class FTransNoGet {

    private final BDM bdm;
    private final String code;

    public FTransNoGet(BDM bdm, String code) {
        this.bdm = bdm;
        this.code = code;
    }

    /** The next number of the code: its prefix and a five-digit counter, committed at once. */
    public String getNewNo() throws Exception {
        try (PreparedStatement ps = bdm.getDatabase().getJdbcConnection().prepareStatement(
                "UPDATE transno SET lastno = lastno + 1 WHERE transcode = ? RETURNING prefix, lastno")) {
            ps.setString(1, code);
            try (ResultSet rs = ps.executeQuery()) {
                if (!rs.next()) {
                    throw new IllegalStateException("No numbering for " + code);
                }
                return rs.getString(1) + String.format("%05d", rs.getInt(2));
            }
        }
    }
}

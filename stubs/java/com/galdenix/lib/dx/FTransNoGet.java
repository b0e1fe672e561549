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

    private boolean perDate;

    /** With perDate, numbers run from 1 again on each date and carry no prefix. */
    public FTransNoGet(BDM bdm, String code, boolean perDate) {
        this(bdm, code);
        this.perDate = perDate;
    }

    /** The next number of the code on that date: digits only. */
    public String getNewNo(java.util.Date date) throws Exception {
        if (!perDate) {
            return getNewNo();
        }
        try (PreparedStatement ps = bdm.getDatabase().getJdbcConnection().prepareStatement(
                "INSERT INTO transno (transcode, lastno) VALUES (?, 1) ON CONFLICT (transcode)"
                + " DO UPDATE SET lastno = transno.lastno + 1 RETURNING lastno")) {
            ps.setString(1, code + new java.sql.Date(date.getTime()));
            try (ResultSet rs = ps.executeQuery()) {
                rs.next();
                return String.valueOf(rs.getInt(1));
            }
        }
    }
}

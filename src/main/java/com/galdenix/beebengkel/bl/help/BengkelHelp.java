/*
 * Builds date-range SQL filters from a JBPeriode and keeps one bookmarked row in a sorted DataSet.
 * The mark lives in the boolean column bookmark_bengkel. The column bookmarktmp briefly tags the
 * current row so the cursor can get back to it after locate calls move it. bookmarkCurrentRow sets
 * the mark and locateToBookmarkBengkel later returns to it; both act only when isSorting is true.
 */
package com.galdenix.beebengkel.bl.help;

import com.galdenix.lib.BHelp;
import com.galdenix.lib.dbswing.JBPeriode;
import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.Locate;
import com.borland.dx.dataset.SortDescriptor;

import java.sql.Date;

public class BengkelHelp {
    public BengkelHelp() {
    }

    /**
     * Appends " OR (field>={d ...} AND field<={d ...})" with both dates in yyyy-mm-dd form, so the
     * time of day is dropped. Nothing is appended unless the period is enabled and valid. Since
     * the clause starts with OR, sql must already end in a condition it can join.
     */
    public static void FilterPeriode(StringBuffer sql, String fieldname,
                                     JBPeriode p) {
        if (p.isPeriodeEnabled() && p.isPeriodeValid()) {
            StringBuilder buf = new StringBuilder();
            buf.append("(").append(fieldname).append(">={d ").append(BHelp.
                    QuoteSingle(new java.sql.
                                Date(p.getStartDate().
                                     getTime()).toString())).append("} AND ");
            buf.append(fieldname).append("<={d ").append(BHelp.
                    QuoteSingle(new java.sql.
                                Date(p.getEndDate().
                                     getTime()).toString())).append("}").
                    append(")");
            sql.append(" OR ").append(buf.toString());
        }
    }
    
    /**
     * True only for a sort descriptor with at least one key; a null descriptor or null or empty
     * keys give false.
     */
    public static boolean isSorting(DataSet dataset) {
        SortDescriptor sortDescriptor = dataset.getSort();
        if (sortDescriptor != null && sortDescriptor.getKeys() != null &&
            sortDescriptor.getKeys().length > 0) {
            return true;
        }
        return false;
    }

    /**
     * Moves the mark to the current row and returns true if that row was not already marked.
     * Returns false if the row held the mark, if the set is unsorted, or if any step throws.
     */
    public static boolean bookmarkCurrentRow(DataSet dataset) {
        try {
            if (!isSorting(dataset)) {
                return false;
            }
            boolean isbookmarkbengkelowner = true;
            if (dataset.getBoolean("bookmark_bengkel")) {
                isbookmarkbengkelowner = false;
            }
            // Tag the starting row, because each locate below moves the cursor.
            dataset.setBoolean("bookmarktmp", true);
            DataRow lookupRow = new DataRow(dataset, "bookmark_bengkel");
            lookupRow.setBoolean("bookmark_bengkel", true);
            // Each hit lands on a marked row and clears it, so the loop ends with no row marked.
            while (dataset.locate(lookupRow, Locate.FIRST)) {
                dataset.setBoolean("bookmark_bengkel", false);
            }
            DataRow lookupRowBookmarkTmp = new DataRow(dataset, "bookmarktmp");
            lookupRowBookmarkTmp.setBoolean("bookmarktmp", true);
            // Return to the tagged row and drop the tag before marking it.
            if (dataset.locate(lookupRowBookmarkTmp, Locate.FIRST)) {
                dataset.setBoolean("bookmarktmp", false);
            }
            dataset.setBoolean("bookmark_bengkel", true);
            return isbookmarkbengkelowner;
        } catch (Exception ex) {
            return false;
        }
    }
    
    /**
     * Moves the cursor to the marked row, also clearing the mark when removebookmarkbengkel is
     * true. With no mark, the cursor ends on its starting row. An unsorted set is left alone, and
     * errors are swallowed.
     */
    public static void locateToBookmarkBengkel(DataSet dataset, boolean removebookmarkbengkel) {
        boolean bookmarkbengkelexist = false;
        try {
            if (isSorting(dataset)) {
                if (!dataset.getBoolean("bookmark_bengkel")) {
                    dataset.setBoolean("bookmarktmp", true);
                    DataRow lookupRow = new DataRow(dataset, "bookmark_bengkel");
                    lookupRow.setBoolean("bookmark_bengkel", true);
                    // This locate only tests whether a mark exists. The cursor must still return
                    // to clear the tag before settling on the mark.
                    if (dataset.locate(lookupRow, Locate.FIRST)) {
                        bookmarkbengkelexist = true;
                    }
                    DataRow lookupRowBookmarkTmp = new DataRow(dataset,
                            "bookmarktmp");
                    lookupRowBookmarkTmp.setBoolean("bookmarktmp", true);
                    if (dataset.locate(lookupRowBookmarkTmp, Locate.FIRST)) {
                        dataset.setBoolean("bookmarktmp", false);
                    }
                    if (bookmarkbengkelexist && dataset.locate(lookupRow, Locate.FIRST)) {
                        if (removebookmarkbengkel) {
                            dataset.setBoolean("bookmark_bengkel", false);
                        }
                    }
                } else {
                    if (removebookmarkbengkel) {
                        dataset.setBoolean("bookmark_bengkel", false);
                    }
                }
            }
        } catch (Exception ex) {
        }
    }
}

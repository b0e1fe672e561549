// Replacement for the maker's library, written from this module's calls: SQL text helpers.
package com.galdenix.lib.dx;

import com.borland.dx.dataset.Column;

import java.util.HashMap;

public class JBSQL {

    public static HashMap<String, Column> ColumnsToHashMap(Column[] cols) {
        HashMap<String, Column> map = new HashMap<>();
        for (Column c : cols) {
            map.put(c.getColumnName(), c);
        }
        return map;
    }

    /** Marks a column as calculated: filled by the dataset's calc listener, neither loaded nor saved. */
    public static void setCalc(Column col) {
        col.setCalculated(true);
    }

    /** Adds a condition, joined by AND to what the filter already holds. */
    public static void ANDFilter(StringBuffer filter, String condition) {
        filter.append(filter.length() == 0 ? "" : " AND ").append(condition);
    }

    public static void setWHERE(StringBuffer sql, StringBuffer filter) {
        if (filter.length() > 0) {
            sql.append(" WHERE ").append(filter);
        }
    }

    public static void setORDERBY(StringBuffer sql, String columns) {
        sql.append(" ORDER BY ").append(columns);
    }

    /** Adds field = the picker's key, when the picker holds one. */
    public static void ANDFilterPicker(StringBuffer filter, String field, com.galdenix.lib.dbswing.JBPicker picker) {
        String key = picker.getKeyValue();
        if (key != null && !key.isEmpty()) {
            ANDFilter(filter, field + " = " + com.galdenix.lib.BHelp.QuoteSingle(key));
        }
    }

    /** Adds field = the combo's selected key, when one is selected. */
    public static void ANDFilterCombo(StringBuffer filter, String field, com.galdenix.lib.dbswing.JBdbComboBox combo) {
        String key = combo.getKeyValue();
        if (key != null && !key.isEmpty()) {
            ANDFilter(filter, field + " = " + com.galdenix.lib.BHelp.QuoteSingle(key));
        }
    }

    public static void setGROUPBY(StringBuffer sql, String columns) {
        sql.append(" GROUP BY ").append(columns);
    }

    /** Adds (field >= start AND field <= end), both days inclusive, when the period is on and valid. */
    public static void ANDFilterPeriode(StringBuffer filter, String field, com.galdenix.lib.dbswing.JBPeriode periode) {
        if (periode.isPeriodeEnabled() && periode.isPeriodeValid()) {
            ANDFilter(filter, "(" + field + " >= {d '" + new java.sql.Date(periode.getStartDate().getTime()) + "'} AND "
                    + field + " <= {d '" + new java.sql.Date(periode.getEndDate().getTime()) + "'})");
        }
    }

    /** Adds field op the date as a literal, when there is a date. */
    public static void ANDFilterDate(StringBuffer filter, String field, String op, java.util.Date date) {
        if (date != null) {
            ANDFilter(filter, field + " " + op + " '" + new java.text.SimpleDateFormat("yyyy-MM-dd").format(date) + "'");
        }
    }

    public static void setLIMIT(StringBuffer sql, String count) {
        sql.append(" LIMIT ").append(count);
    }
}

// Replacement for the maker's library, written from this module's calls: static helpers.
package com.galdenix.lib;

public class BHelp {

    /** The message of the exception and of every cause, so a database error's text is included. */
    public static String getExceptionDetail(Exception ex) {
        StringBuilder sb = new StringBuilder();
        for (Throwable t = ex; t != null; t = t.getCause()) {
            sb.append(t.getClass().getSimpleName()).append(": ").append(t.getMessage()).append('\n');
        }
        return sb.toString();
    }

    /** The value between single quotes, embedded quotes doubled, for an SQL literal. */
    public static String QuoteSingle(String s) {
        return "'" + (s == null ? "" : s.replace("'", "''")) + "'";
    }

    public static java.sql.Date getCurrentDate_SQL() {
        return java.sql.Date.valueOf(java.time.LocalDate.now());
    }

    public static java.sql.Time getCurrentTime() {
        return java.sql.Time.valueOf(java.time.LocalTime.now().withNano(0));
    }
}

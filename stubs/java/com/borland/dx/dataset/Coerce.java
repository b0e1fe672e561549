// Replacement for Borland DataExpress, written from this module's calls: value conversion to a column type.
package com.borland.dx.dataset;

import java.math.BigDecimal;

final class Coerce {

    private Coerce() {
    }

    static Object to(int type, Object v) {
        if (v == null) {
            return null;
        }
        switch (type) {
            case Variant.STRING:
                return v instanceof BigDecimal ? ((BigDecimal) v).toPlainString() : v.toString();
            case Variant.BIGDECIMAL:
                return v instanceof BigDecimal ? v : v instanceof Boolean ? null
                        : v.toString().isBlank() ? null : new BigDecimal(v.toString().trim());
            case Variant.INT:
                return v instanceof Integer ? v : blank(v) ? null : ((BigDecimal) to(Variant.BIGDECIMAL, v)).intValue();
            case Variant.SHORT:
                return v instanceof Short ? v : blank(v) ? null : ((BigDecimal) to(Variant.BIGDECIMAL, v)).shortValue();
            case Variant.LONG:
                return v instanceof Long ? v : blank(v) ? null : ((BigDecimal) to(Variant.BIGDECIMAL, v)).longValue();
            case Variant.BOOLEAN:
                return v instanceof Boolean ? v : Boolean.valueOf(v.toString().trim().equalsIgnoreCase("true")
                        || v.toString().trim().equals("1"));
            case Variant.DATE:
                if (v instanceof java.sql.Date) {
                    return v;
                }
                return v instanceof java.util.Date ? new java.sql.Date(((java.util.Date) v).getTime())
                        : blank(v) ? null : java.sql.Date.valueOf(v.toString().trim());
            case Variant.TIME:
                if (v instanceof java.sql.Time) {
                    return v;
                }
                return v instanceof java.util.Date ? new java.sql.Time(((java.util.Date) v).getTime())
                        : blank(v) ? null : java.sql.Time.valueOf(v.toString().trim());
            default:
                return v;
        }
    }

    private static boolean blank(Object v) {
        return v instanceof String && ((String) v).isBlank();
    }
}

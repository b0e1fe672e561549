// Replacement for Borland DataExpress, written from this module's calls: read access to one row.
package com.borland.dx.dataset;

import java.math.BigDecimal;

public abstract class ReadRow {

    /** The ordinal of a column, found without regard to case; -1 when there is none. */
    public abstract int findOrdinal(String columnName);

    /** The raw value at an ordinal of the current row. */
    public abstract Object getValue(int ordinal);

    protected int ordinal(String columnName) {
        int i = findOrdinal(columnName);
        if (i < 0) {
            throw new DataSetException("Column not found: " + columnName);
        }
        return i;
    }

    public String getString(String columnName) {
        return getString(ordinal(columnName));
    }

    public String getString(int ordinal) {
        Object v = getValue(ordinal);
        if (v == null) {
            return "";
        }
        return v instanceof BigDecimal ? ((BigDecimal) v).toPlainString() : v.toString();
    }

    public BigDecimal getBigDecimal(String columnName) {
        Object v = getValue(ordinal(columnName));
        return v == null ? BigDecimal.ZERO : (BigDecimal) Coerce.to(Variant.BIGDECIMAL, v);
    }

    private Number number(int ordinal) {
        Object v = getValue(ordinal);
        return v == null ? 0 : (BigDecimal) Coerce.to(Variant.BIGDECIMAL, v);
    }

    public int getInt(String columnName) {
        return number(ordinal(columnName)).intValue();
    }

    public long getLong(String columnName) {
        return getLong(ordinal(columnName));
    }

    public long getLong(int ordinal) {
        return number(ordinal).longValue();
    }

    public short getShort(String columnName) {
        return number(ordinal(columnName)).shortValue();
    }

    public java.sql.Date getDate(String columnName) {
        return (java.sql.Date) Coerce.to(Variant.DATE, getValue(ordinal(columnName)));
    }

    public java.sql.Time getTime(String columnName) {
        return (java.sql.Time) Coerce.to(Variant.TIME, getValue(ordinal(columnName)));
    }

    public boolean getBoolean(String columnName) {
        return getBoolean(ordinal(columnName));
    }

    public boolean getBoolean(int ordinal) {
        return Boolean.TRUE.equals(Coerce.to(Variant.BOOLEAN, getValue(ordinal)));
    }

    public boolean isNull(String columnName) {
        return getValue(ordinal(columnName)) == null;
    }
}

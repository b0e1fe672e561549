// Replacement for Borland DataExpress, written from this module's calls: read and write access to one row.
package com.borland.dx.dataset;

import java.math.BigDecimal;

public abstract class ReadWriteRow extends ReadRow {

    /** Stores a value, already converted to the column's type, at an ordinal of the current row. */
    protected abstract void putValue(int ordinal, Object value);

    /** The type code of the column at an ordinal. */
    protected abstract int typeOf(int ordinal);

    public void setValue(int ordinal, Object value) {
        putValue(ordinal, Coerce.to(typeOf(ordinal), value));
    }

    private void set(String columnName, Object value) {
        setValue(ordinal(columnName), value);
    }

    public void setString(String columnName, String value) {
        set(columnName, value);
    }

    public void setString(int ordinal, String value) {
        setValue(ordinal, value);
    }

    public void setBigDecimal(String columnName, BigDecimal value) {
        set(columnName, value);
    }

    public void setBoolean(String columnName, boolean value) {
        set(columnName, value);
    }

    public void setInt(String columnName, int value) {
        set(columnName, value);
    }

    public void setLong(String columnName, long value) {
        set(columnName, value);
    }

    public void setShort(String columnName, short value) {
        set(columnName, value);
    }

    public void setDate(String columnName, java.sql.Date value) {
        set(columnName, value);
    }

    public void setTime(String columnName, java.sql.Time value) {
        set(columnName, value);
    }
}

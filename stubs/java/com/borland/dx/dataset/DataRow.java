// Replacement for Borland DataExpress, written from this module's calls: a standalone row in a dataset's layout.
package com.borland.dx.dataset;

public class DataRow extends ReadWriteRow {

    private final Column[] columns;
    private final Object[] values;

    public DataRow(DataSet dataSet) {
        this(dataSet, dataSet.getColumns());
    }

    public DataRow(DataSet dataSet, String columnName) {
        this(dataSet, new String[]{columnName});
    }

    public DataRow(DataSet dataSet, String[] columnNames) {
        this(dataSet, pick(dataSet, columnNames));
    }

    private DataRow(DataSet dataSet, Column[] columns) {
        this.columns = columns;
        this.values = new Object[columns.length];
    }

    private static Column[] pick(DataSet dataSet, String[] names) {
        Column[] cols = new Column[names.length];
        for (int i = 0; i < names.length; i++) {
            cols[i] = dataSet.getColumn(names[i]);
        }
        return cols;
    }

    Column[] columns() {
        return columns;
    }

    @Override
    public int findOrdinal(String columnName) {
        for (int i = 0; i < columns.length; i++) {
            if (columns[i].getColumnName().equalsIgnoreCase(columnName)) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public Object getValue(int ordinal) {
        return values[ordinal];
    }

    @Override
    protected void putValue(int ordinal, Object value) {
        values[ordinal] = value;
    }

    @Override
    protected int typeOf(int ordinal) {
        return columns[ordinal].getDataType();
    }
}

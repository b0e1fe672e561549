// Replacement for Borland DataExpress, written from this module's calls: a column definition.
package com.borland.dx.dataset;

import java.util.TooManyListenersException;

public class Column {

    private final String columnName;
    private String caption;
    private final int dataType;
    private int width = 10;
    private int visible = 1;
    private boolean editable = true;
    private boolean resolvable = true;
    private boolean calculated;
    private ColumnChangeListener changeListener;

    public Column(String columnName, String caption, int dataType) {
        this.columnName = columnName;
        this.caption = caption;
        this.dataType = dataType;
    }

    public String getColumnName() {
        return columnName;
    }

    public String getCaption() {
        return caption;
    }

    public void setCaption(String caption) {
        this.caption = caption;
    }

    public int getDataType() {
        return dataType;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getVisible() {
        return visible;
    }

    public void setVisible(int visible) {
        this.visible = visible;
    }

    public boolean isEditable() {
        return editable;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    public boolean isResolvable() {
        return resolvable;
    }

    public void setResolvable(boolean resolvable) {
        this.resolvable = resolvable;
    }

    /** A calculated column is filled on the client: it is neither loaded nor saved. */
    public boolean isCalculated() {
        return calculated;
    }

    public void setCalculated(boolean calculated) {
        this.calculated = calculated;
    }

    public void addColumnChangeListener(ColumnChangeListener l) throws TooManyListenersException {
        if (changeListener != null) {
            throw new TooManyListenersException();
        }
        changeListener = l;
    }

    ColumnChangeListener getColumnChangeListener() {
        return changeListener;
    }

    private boolean rowId;
    private javax.swing.table.TableCellEditor itemEditor;

    /** A row id column identifies the row when the dataset is resolved by its table name. */
    public void setRowId(boolean rowId) {
        this.rowId = rowId;
    }

    public boolean isRowId() {
        return rowId;
    }

    /** The editor a grid uses for this column's cells. */
    public void setItemEditor(javax.swing.table.TableCellEditor itemEditor) {
        this.itemEditor = itemEditor;
    }

    public javax.swing.table.TableCellEditor getItemEditor() {
        return itemEditor;
    }

    private int preferredOrdinal = -1;

    /** The position the column is shown at. */
    public void setPreferredOrdinal(int preferredOrdinal) {
        this.preferredOrdinal = preferredOrdinal;
    }
}

// Replacement for Borland DataExpress, written from this module's calls: rows held in memory with a cursor.
package com.borland.dx.dataset;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TooManyListenersException;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class DataSet extends ReadWriteRow {

    /** One stored row; original holds the values as last loaded or saved, null for a new row. */
    protected static class Row {

        Object[] values;
        Object[] original;

        Row(Object[] values, Object[] original) {
            this.values = values;
            this.original = original;
        }
    }

    protected List<Column> columns = new ArrayList<>();
    protected List<Row> rows = new ArrayList<>();
    protected List<Object[]> deleted = new ArrayList<>();
    private int cursor;
    private boolean open;
    private Object[] backup;
    private Row pendingInsert;
    private boolean eventsEnabled = true;
    private final List<ChangeListener> changeListeners = new ArrayList<>();
    private CalcFieldsListener calcListener;
    private ColumnChangeListener columnChangeListener;
    private DataChangeListener dataChangeListener;
    private final List<NavigationListener> navigationListeners = new ArrayList<>();

    // ---- structure

    public void setColumns(Column[] cols) {
        columns.clear();
        columns.addAll(Arrays.asList(cols));
        rows.clear();
        deleted.clear();
        cursor = 0;
    }

    public Column[] getColumns() {
        return columns.toArray(new Column[0]);
    }

    public int getColumnCount() {
        return columns.size();
    }

    public Column getColumn(int ordinal) {
        return columns.get(ordinal);
    }

    public Column getColumn(String columnName) {
        return columns.get(ordinal(columnName));
    }

    @Override
    public int findOrdinal(String columnName) {
        for (int i = 0; i < columns.size(); i++) {
            if (columns.get(i).getColumnName().equalsIgnoreCase(columnName)) {
                return i;
            }
        }
        return -1;
    }

    @Override
    protected int typeOf(int ordinal) {
        return columns.get(ordinal).getDataType();
    }

    // ---- life cycle and navigation

    public void open() {
        open = true;
        cursor = 0;
        fireChanged();
        fireNavigated();
    }

    public void close() {
        open = false;
    }

    public boolean isOpen() {
        return open;
    }

    public int getRowCount() {
        return rows.size();
    }

    public int rowCount() {
        return rows.size();
    }

    public int getRow() {
        return cursor;
    }

    public boolean goToRow(int row) {
        if (row < 0 || row >= rows.size()) {
            return false;
        }
        if (row != cursor) {
            post();
            cursor = row;
            fireChanged();
            fireNavigated();
        }
        return true;
    }

    public void first() {
        goToRow(0);
    }

    public boolean atLast() {
        return cursor >= rows.size() - 1;
    }

    // ---- values

    private Row current() {
        return cursor < rows.size() ? rows.get(cursor) : null;
    }

    @Override
    public Object getValue(int ordinal) {
        Row r = current();
        return r == null ? null : r.values[ordinal];
    }

    /** The value at a row and ordinal, without moving the cursor. */
    public Object getValueAt(int row, int ordinal) {
        return rows.get(row).values[ordinal];
    }

    @Override
    protected void putValue(int ordinal, Object value) {
        Row r = current();
        if (r == null) {
            throw new DataSetException("No current row");
        }
        Column column = columns.get(ordinal);
        for (ColumnChangeListener l : columnListeners(column)) {
            try {
                // Both listeners get null instead of the new value, here and in the changed call
                // below, unlike DataExpress, which passes the value being set as a Variant.
                l.validate(this, column, null);
            } catch (Exception ex) {
                throw new DataSetException(ex.getMessage());
            }
        }
        if (backup == null && r != pendingInsert) {
            backup = r.values.clone();
        }
        r.values[ordinal] = value;
        calc(r);
        for (ColumnChangeListener l : columnListeners(column)) {
            l.changed(this, column, null);
        }
        fireChanged();
    }

    private List<ColumnChangeListener> columnListeners(Column column) {
        List<ColumnChangeListener> list = new ArrayList<>();
        if (eventsEnabled && column.getColumnChangeListener() != null) {
            list.add(column.getColumnChangeListener());
        }
        if (eventsEnabled && columnChangeListener != null) {
            list.add(columnChangeListener);
        }
        return list;
    }

    // ---- editing

    /** Appends an empty row, makes it current and leaves it pending until posted. */
    public void insertRow() {
        post();
        pendingInsert = new Row(new Object[columns.size()], null);
        rows.add(pendingInsert);
        cursor = rows.size() - 1;
        fireDataChanged();
        fireChanged();
        fireNavigated();
    }

    /** Ends the pending edit; a pending new row is first shown to the data change listener. */
    public void post() {
        Row posted = pendingInsert;
        backup = null;
        pendingInsert = null;
        if (posted != null && dataChangeListener != null && eventsEnabled) {
            try {
                dataChangeListener.postRow(new DataChangeEvent(this, 0));
            } catch (Exception ex) {
                throw new DataSetException(ex.getMessage());
            }
        }
    }

    /**
     * The body is empty in this stub: an edit begins with the first value written and is recorded
     * only by the backup taken in putValue. DataExpress's editRow instead puts the current row
     * into edit mode explicitly.
     */
    public void editRow() {
    }

    public void cancel() {
        Row r = current();
        if (r != null && r == pendingInsert) {
            rows.remove(cursor);
            cursor = Math.max(0, Math.min(cursor, rows.size() - 1));
        } else if (r != null && backup != null) {
            r.values = backup;
        }
        post();
        fireChanged();
    }

    public void deleteRow() {
        fireEdit(true);
        Row r = current();
        if (r == null) {
            return;
        }
        if (r.original != null) {
            deleted.add(r.original);
        }
        post();
        rows.remove(cursor);
        cursor = Math.max(0, Math.min(cursor, rows.size() - 1));
        fireChanged();
        fireEdit(false);
    }

    public void deleteAllRows() {
        while (!rows.isEmpty()) {
            cursor = 0;
            deleteRow();
        }
    }

    public void emptyAllRows() {
        post();
        rows.clear();
        cursor = 0;
        fireChanged();
    }

    public void emptyRow() {
        if (current() != null) {
            post();
            rows.remove(cursor);
            cursor = Math.max(0, Math.min(cursor, rows.size() - 1));
            fireChanged();
        }
    }

    public void addRow(ReadRow row) {
        post();
        Object[] values = new Object[columns.size()];
        for (int i = 0; i < values.length; i++) {
            int j = row.findOrdinal(columns.get(i).getColumnName());
            values[i] = j < 0 ? null : Coerce.to(typeOf(i), row.getValue(j));
        }
        Row r = new Row(values, null);
        rows.add(r);
        calc(r);
        fireDataChanged();
        fireChanged();
    }

    // ---- search

    private int find(ReadRow key) {
        DataRow k = (DataRow) key;
        Column[] keyCols = k.columns();
        for (int r = 0; r < rows.size(); r++) {
            boolean match = true;
            for (int i = 0; i < keyCols.length && match; i++) {
                Object v = rows.get(r).values[ordinal(keyCols[i].getColumnName())];
                match = v != null && v.equals(Coerce.to(typeOf(ordinal(keyCols[i].getColumnName())), k.getValue(i)));
            }
            if (match) {
                return r;
            }
        }
        return -1;
    }

    /**
     * The option is ignored in this stub, and so is the one passed to locate. The search always
     * starts at the first row and compares values exactly. DataExpress reads the option as locate
     * flags, such as first, next or case-insensitive matching.
     */
    public boolean lookup(ReadRow key, DataRow result, int option) {
        int r = find(key);
        if (r < 0) {
            return false;
        }
        for (int i = 0; i < columns.size(); i++) {
            int j = result.findOrdinal(columns.get(i).getColumnName());
            if (j >= 0) {
                result.setValue(j, rows.get(r).values[i]);
            }
        }
        return true;
    }

    public boolean locate(ReadRow key, int option) {
        int r = find(key);
        return r >= 0 && goToRow(r);
    }

    // ---- events

    public void enableDataSetEvents(boolean enable) {
        eventsEnabled = enable;
        fireChanged();
    }

    public void addCalcFieldsListener(CalcFieldsListener l) throws TooManyListenersException {
        if (calcListener != null) {
            throw new TooManyListenersException();
        }
        calcListener = l;
    }

    /** Lets the calc listener fill the calculated columns of a row. */
    private void calc(Row r) {
        if (calcListener == null || !eventsEnabled) {
            return;
        }
        DataRow changed = new DataRow(this);
        DataRow calculated = new DataRow(this);
        for (int i = 0; i < r.values.length; i++) {
            changed.putValue(i, r.values[i]);
        }
        calcListener.calcFields(changed, calculated, true);
        for (int i = 0; i < r.values.length; i++) {
            if (columns.get(i).isCalculated()) {
                r.values[i] = calculated.getValue(i);
            }
        }
    }

    public void addColumnChangeListener(ColumnChangeListener l) throws TooManyListenersException {
        if (columnChangeListener != null) {
            throw new TooManyListenersException();
        }
        columnChangeListener = l;
    }

    public void addDataChangeListener(DataChangeListener l) throws TooManyListenersException {
        if (dataChangeListener != null) {
            throw new TooManyListenersException();
        }
        dataChangeListener = l;
    }

    public void addNavigationListener(NavigationListener l) {
        navigationListeners.add(l);
    }

    public void removeNavigationListener(NavigationListener l) {
        navigationListeners.remove(l);
    }

    private void fireDataChanged() {
        if (dataChangeListener != null && eventsEnabled) {
            dataChangeListener.dataChanged(new DataChangeEvent(this, DataChangeEvent.ROW_ADDED));
        }
    }

    /** Tells the navigation listeners that the cursor moved; not while there are no rows. */
    protected void fireNavigated() {
        if (eventsEnabled && !rows.isEmpty()) {
            for (NavigationListener l : new ArrayList<>(navigationListeners)) {
                l.navigated(new NavigationEvent(this));
            }
        }
    }

    public void addChangeListener(ChangeListener l) {
        changeListeners.add(l);
    }

    protected void fireChanged() {
        if (eventsEnabled) {
            for (ChangeListener l : new ArrayList<>(changeListeners)) {
                l.stateChanged(new ChangeEvent(this));
            }
        }
    }

    // ---- loading and saving through JDBC

    /** Replaces the rows with those of a result set, matched to the columns by name. */
    public void loadFrom(ResultSet rs) throws SQLException {
        post();
        rows.clear();
        deleted.clear();
        int n = rs.getMetaData().getColumnCount();
        while (rs.next()) {
            Object[] values = new Object[columns.size()];
            for (int c = 1; c <= n; c++) {
                int i = findOrdinal(rs.getMetaData().getColumnLabel(c));
                if (i >= 0) {
                    values[i] = Coerce.to(typeOf(i), rs.getObject(c));
                }
            }
            Row r = new Row(values, null);
            calc(r);
            r.original = r.values.clone();
            rows.add(r);
        }
        cursor = 0;
        fireChanged();
        fireNavigated();
    }

    private boolean saved(Column c) {
        return c.isResolvable() && !c.isCalculated();
    }

    /** Writes the deleted, inserted and changed rows to a table, keyed by the key columns. */
    public void saveTo(Connection con, String table, String[] keys) throws SQLException {
        post();
        String where = "";
        for (String k : keys) {
            where += (where.isEmpty() ? " WHERE " : " AND ") + k + " = ?";
        }
        for (Object[] old : deleted) {
            try (PreparedStatement ps = con.prepareStatement("DELETE FROM " + table + where)) {
                bindKeys(ps, 1, keys, old);
                ps.executeUpdate();
            }
        }
        List<Integer> cols = new ArrayList<>();
        for (int i = 0; i < columns.size(); i++) {
            if (saved(columns.get(i))) {
                cols.add(i);
            }
        }
        for (Row r : rows) {
            if (r.original == null) {
                // a column the new row leaves empty takes the table's default
                List<Integer> given = new ArrayList<>();
                String names = "", marks = "";
                for (int i : cols) {
                    if (r.values[i] != null) {
                        given.add(i);
                        names += (names.isEmpty() ? "" : ", ") + columns.get(i).getColumnName();
                        marks += (marks.isEmpty() ? "?" : ", ?");
                    }
                }
                try (PreparedStatement ps = con.prepareStatement(
                        "INSERT INTO " + table + " (" + names + ") VALUES (" + marks + ")")) {
                    int p = 1;
                    for (int i : given) {
                        ps.setObject(p++, r.values[i]);
                    }
                    ps.executeUpdate();
                }
            } else if (!Arrays.equals(r.values, r.original)) {
                String set = "";
                for (int i : cols) {
                    set += (set.isEmpty() ? "" : ", ") + columns.get(i).getColumnName() + " = ?";
                }
                try (PreparedStatement ps = con.prepareStatement("UPDATE " + table + " SET " + set + where)) {
                    int p = 1;
                    for (int i : cols) {
                        ps.setObject(p++, r.values[i]);
                    }
                    bindKeys(ps, p, keys, r.original);
                    ps.executeUpdate();
                }
            }
        }
    }

    private void bindKeys(PreparedStatement ps, int p, String[] keys, Object[] values) throws SQLException {
        for (String k : keys) {
            ps.setObject(p++, values[ordinal(k)]);
        }
    }

    /** After a committed save: the rows become the stored state. */
    public void resolved() {
        deleted.clear();
        for (Row r : rows) {
            r.original = r.values.clone();
        }
    }

    private String tableName;

    /** The table the rows are resolved to by a save of several datasets. */
    public void setTableName(String tableName) {
        this.tableName = tableName;
    }

    public String getTableName() {
        return tableName;
    }

    private final List<EditListener> editListeners = new ArrayList<>();

    public void addEditListener(EditListener l) {
        editListeners.add(l);
    }

    /** Tells the edit listeners that the current row is about to go, or has gone; not while there are no rows. */
    private void fireEdit(boolean before) {
        if (!eventsEnabled || (before && current() == null)) {
            return;
        }
        for (EditListener l : new ArrayList<>(editListeners)) {
            try {
                if (before) {
                    l.deleting(this);
                } else {
                    l.deleted(this);
                }
            } catch (Exception ex) {
                throw new DataSetException(ex.getMessage());
            }
        }
    }

    /** Rows keep the order they were loaded or added in: no sort is set on them. */
    public SortDescriptor getSort() {
        return null;
    }

    /** Applies the row filter again; the rows here are never filtered, so the widgets are only told. */
    public void refilter() {
        fireChanged();
    }

    /** Writes every row to a table as a new one, its stored rows having been removed. */
    public void insertTo(Connection con, String table) throws SQLException {
        post();
        deleted.clear();
        for (Row r : rows) {
            r.original = null;
        }
        saveTo(con, table, new String[0]);
    }
}

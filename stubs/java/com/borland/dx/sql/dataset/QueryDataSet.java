// Replacement for Borland DataExpress, written from this module's calls: rows filled by a JDBC query.
package com.borland.dx.sql.dataset;

import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.DataSetException;
import com.borland.dx.dataset.Variant;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Types;

public class QueryDataSet extends DataSet {

    private QueryDescriptor descriptor;

    public void setQuery(QueryDescriptor descriptor) {
        this.descriptor = descriptor;
    }

    public DataSet getStorageDataSet() {
        return this;
    }

    @Override
    public void open() {
        try (PreparedStatement st = descriptor.getDatabase().getJdbcConnection().prepareStatement(
                descriptor.getQueryString())) {
            for (int i = 0; i < descriptor.getParameters().length; i++) {
                st.setObject(i + 1, descriptor.getParameters()[i]);
            }
            ResultSet rs = st.executeQuery();
            ResultSetMetaData md = rs.getMetaData();
            Column[] cols = new Column[md.getColumnCount()];
            for (int i = 0; i < cols.length; i++) {
                String name = md.getColumnLabel(i + 1);
                cols[i] = new Column(name, name, variantOf(md.getColumnType(i + 1)));
            }
            setColumns(cols);
            loadFrom(rs);
        } catch (SQLException ex) {
            throw new DataSetException(ex.getMessage());
        }
        super.open();
    }

    /**
     * Maps JDBC types onto fewer variants than DataExpress does: TIMESTAMP becomes DATE, and
     * DOUBLE, REAL and FLOAT become BIGDECIMAL, whereas DataExpress keeps TIMESTAMP, DOUBLE and
     * FLOAT variants of its own.
     */
    private static int variantOf(int sqlType) {
        switch (sqlType) {
            case Types.INTEGER:
                return Variant.INT;
            case Types.SMALLINT:
                return Variant.SHORT;
            case Types.BIGINT:
                return Variant.LONG;
            case Types.NUMERIC:
            case Types.DECIMAL:
            case Types.DOUBLE:
            case Types.REAL:
            case Types.FLOAT:
                return Variant.BIGDECIMAL;
            case Types.BOOLEAN:
            case Types.BIT:
                return Variant.BOOLEAN;
            case Types.DATE:
            case Types.TIMESTAMP:
                return Variant.DATE;
            case Types.TIME:
                return Variant.TIME;
            default:
                return Variant.STRING;
        }
    }

    /**
     * Writes the rows' values back to the table the query reads; the query's own condition picks
     * the table rows, so it suits a query of one row ("SELECT col FROM table WHERE key = ...").
     */
    public void saveChanges() {
        post();
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("(?is)\\bfrom\\s+(\\w+)\\s*(where\\s.*)?$")
                .matcher(descriptor.getQueryString().trim());
        if (!m.find()) {
            throw new DataSetException("Cannot resolve: " + descriptor.getQueryString());
        }
        String set = "";
        for (Column c : getColumns()) {
            set += (set.isEmpty() ? "" : ", ") + c.getColumnName() + " = ?";
        }
        // This stub issues only UPDATE statements, one per row, matched by the query's own WHERE
        // text. DataExpress instead resolves inserted, deleted and changed rows separately, so
        // rows added or removed here are never written as inserts or deletes.
        String sql = "UPDATE " + m.group(1) + " SET " + set + (m.group(2) == null ? "" : " " + m.group(2));
        try (PreparedStatement ps = descriptor.getDatabase().getJdbcConnection().prepareStatement(sql)) {
            for (int r = 0; r < getRowCount(); r++) {
                int p = 1;
                for (int c = 0; c < getColumnCount(); c++) {
                    ps.setObject(p++, getValueAt(r, c));
                }
                for (Object param : descriptor.getParameters()) {
                    ps.setObject(p++, param);
                }
                ps.executeUpdate();
            }
        } catch (SQLException ex) {
            throw new DataSetException(ex.getMessage());
        }
        resolved();
    }
}

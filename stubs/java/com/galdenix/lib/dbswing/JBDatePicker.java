// Replacement for the maker's library, written from this module's calls: a date field bound to a dataset column.
package com.galdenix.lib.dbswing;

import com.borland.dx.dataset.DataSet;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import javax.swing.JFormattedTextField;
import javax.swing.text.DateFormatter;

public class JBDatePicker extends JFormattedTextField {

    private final ColumnBinding binding = new ColumnBinding(
            v -> setValue(v.isEmpty() ? null : java.sql.Date.valueOf(v.substring(0, 10))));

    /** Typed as dd/MM/yyyy; a committed date is written to the bound column. */
    public JBDatePicker() {
        super(new DateFormatter(new SimpleDateFormat("dd/MM/yyyy")));
        setColumns(8);
        addPropertyChangeListener("value", e -> binding.write(getValue()));
    }

    /** The date shown, or null when the field is empty. */
    public Date getDate() {
        return (Date) getValue();
    }

    public void setDate(Date date) {
        setValue(date);
    }

    public void setCalendar(Calendar cal) {
        setValue(cal.getTime());
    }

    public Date getKeyValue() {
        return getDate();
    }

    public void setColumnName(String columnName) {
        binding.setColumnName(columnName);
    }

    public void setDataSet(DataSet dataSet) {
        binding.setDataSet(dataSet);
    }
}

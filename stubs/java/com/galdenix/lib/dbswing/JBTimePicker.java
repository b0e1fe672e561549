// Replacement for the maker's library, written from this module's calls: a time field bound to a dataset column.
package com.galdenix.lib.dbswing;

import com.borland.dx.dataset.DataSet;

import java.sql.Time;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JFormattedTextField;
import javax.swing.text.DateFormatter;
import javax.swing.text.DefaultFormatterFactory;

public class JBTimePicker extends JFormattedTextField {

    private final ColumnBinding binding = new ColumnBinding(v -> setValue(v.isEmpty() ? null : Time.valueOf(v)));

    /** A committed time is written to the bound column. */
    public JBTimePicker() {
        setFormatTime("HH:mm");
        setColumns(5);
        addPropertyChangeListener("value", e -> binding.write(
                getValue() == null ? null : new Time(((Date) getValue()).getTime())));
    }

    /** The pattern the time is shown and typed in. */
    public void setFormatTime(String pattern) {
        setFormatterFactory(new DefaultFormatterFactory(new DateFormatter(new SimpleDateFormat(pattern))));
    }

    public void setColumnName(String columnName) {
        binding.setColumnName(columnName);
    }

    public void setDataSet(DataSet dataSet) {
        binding.setDataSet(dataSet);
    }
}

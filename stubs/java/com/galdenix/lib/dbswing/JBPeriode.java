// Replacement for the maker's library, written from this module's calls: a from-to date range with an on/off box.
package com.galdenix.lib.dbswing;

import java.awt.FlowLayout;
import java.time.LocalDate;
import java.util.Calendar;
import java.util.Date;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerDateModel;

public class JBPeriode extends JPanel {

    private final JCheckBox chkPeriode = new JCheckBox("Periode", true);
    private final JSpinner spnStart = spinner(java.sql.Date.valueOf(LocalDate.now().withDayOfMonth(1)));
    private final JSpinner spnEnd = spinner(java.sql.Date.valueOf(LocalDate.now()));

    /** The range starts on the first of this month and ends today. */
    public JBPeriode() {
        super(new FlowLayout(FlowLayout.LEFT, 4, 0));
        add(chkPeriode);
        add(spnStart);
        add(new JLabel("s/d"));
        add(spnEnd);
    }

    private static JSpinner spinner(Date date) {
        JSpinner spinner = new JSpinner(new SpinnerDateModel(date, null, null, Calendar.DAY_OF_MONTH));
        spinner.setEditor(new JSpinner.DateEditor(spinner, "dd-MM-yyyy"));
        return spinner;
    }

    public boolean isPeriodeEnabled() {
        return chkPeriode.isSelected();
    }

    /** Valid when the start is not after the end. */
    public boolean isPeriodeValid() {
        return !getStartDate().after(getEndDate());
    }

    public Date getStartDate() {
        return (Date) spnStart.getValue();
    }

    public Date getEndDate() {
        return (Date) spnEnd.getValue();
    }
}

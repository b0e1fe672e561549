// Replacement for the maker's library, written from this module's calls: a from-to date period with an on/off check.
package com.galdenix.lib.dbswing;

import java.awt.FlowLayout;
import java.util.Calendar;
import java.util.Date;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerDateModel;

public class JBPeriode extends JPanel {

    private final JCheckBox check = new JCheckBox("", true);
    private final JSpinner start = dateField();
    private final JSpinner end = dateField();

    public JBPeriode() {
        super(new FlowLayout(FlowLayout.LEFT, 4, 0));
        setOpaque(false);
        check.setOpaque(false);
        check.addActionListener(e -> {
            start.setEnabled(check.isSelected());
            end.setEnabled(check.isSelected());
        });
        add(check);
        add(start);
        add(new JLabel("s/d"));
        add(end);
    }

    /** A day field showing dd-MM-yyyy, on today's date. */
    private static JSpinner dateField() {
        Calendar today = Calendar.getInstance();
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MILLISECOND, 0);
        JSpinner field = new JSpinner(new SpinnerDateModel(today.getTime(), null, null, Calendar.DAY_OF_MONTH));
        field.setEditor(new JSpinner.DateEditor(field, "dd-MM-yyyy"));
        return field;
    }

    public boolean isPeriodeEnabled() {
        return check.isSelected();
    }

    public boolean isPeriodeValid() {
        return !getStartDate().after(getEndDate());
    }

    public Date getStartDate() {
        return (Date) start.getValue();
    }

    public Date getEndDate() {
        return (Date) end.getValue();
    }
}

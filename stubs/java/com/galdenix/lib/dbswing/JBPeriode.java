// Replacement for the maker's library, written from this module's calls: a from-to date range with an enable checkbox.
package com.galdenix.lib.dbswing;

import java.awt.FlowLayout;
import java.util.Date;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerDateModel;

public class JBPeriode extends JPanel {

    private final JCheckBox chkPeriode = new JCheckBox("", true);
    private final JSpinner spnStart = new JSpinner(new SpinnerDateModel());
    private final JSpinner spnEnd = new JSpinner(new SpinnerDateModel());

    public JBPeriode() {
        super(new FlowLayout(FlowLayout.LEFT, 3, 0));
        spnStart.setEditor(new JSpinner.DateEditor(spnStart, "dd-MM-yyyy"));
        spnEnd.setEditor(new JSpinner.DateEditor(spnEnd, "dd-MM-yyyy"));
        chkPeriode.setOpaque(false);
        chkPeriode.addActionListener(e -> setPeriodCheck(chkPeriode.isSelected()));
        add(chkPeriode);
        add(spnStart);
        add(new JLabel("s/d"));
        add(spnEnd);
    }

    public void setPeriodCheck(boolean check) {
        chkPeriode.setSelected(check);
        spnStart.setEnabled(check);
        spnEnd.setEnabled(check);
    }

    public void setOldFirstDate(Date date) {
        spnStart.setValue(date);
    }

    public void setOldLastDate(Date date) {
        spnEnd.setValue(date);
    }

    public boolean isPeriodeEnabled() {
        return chkPeriode.isSelected();
    }

    /** The range is valid when it does not end before it starts. */
    public boolean isPeriodeValid() {
        return !getEndDate().before(getStartDate());
    }

    public Date getStartDate() {
        return (Date) spnStart.getValue();
    }

    public Date getEndDate() {
        return (Date) spnEnd.getValue();
    }
}

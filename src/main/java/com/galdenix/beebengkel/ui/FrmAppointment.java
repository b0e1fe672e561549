/*
 * Internal frame that shows an appointment list panel and a calendar panel in two tabs below a
 * toolbar. The toolbar's New opens a separate make-appointment form built by
 * MakeAppointmentFormFactory, and Refresh reloads only the tab that is showing. initForm gives the
 * toolbar, the panel and the calendar's button grid OBJID_MakeAppointment and the default
 * BAuthMgr, so it has to run after initComponents has created them.
 */
package com.galdenix.beebengkel.ui;

import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.bee.ui.myswing.InternalFrameBrowse;
import com.galdenix.bee.ui.myswing.JFormLabel;
import com.galdenix.beebengkel.formfactory.MakeAppointmentFormFactory;
import com.galdenix.beebengkel.swing.appointment.JBCalendarAppointment;
import com.galdenix.beebengkel.swing.appointment.PanelAppointment;
import com.galdenix.beebengkel.ui.Abstraction.AppointmentForm;
import com.galdenix.beebengkel.ui.Abstraction.MakeAppointmentForm;
import com.galdenix.lib.dbswing.JBToolbar;
import com.galdenix.lib.dbswing.JBToolbarEvent;
import com.galdenix.lib.dbswing.JBToolbarListener;
import com.galdenix.lib.dx.BTrans;
import com.galdenix.lib.security.BAuthMgr;

import javax.swing.GroupLayout;
import javax.swing.JInternalFrame;
import javax.swing.JTabbedPane;
import javax.swing.LayoutStyle;

import org.openide.util.NbBundle;

public class FrmAppointment extends InternalFrameBrowse implements AppointmentForm {

    private final static String OBJID = "999913";
    /**
     * Given to the toolbar, the appointment panel and the calendar buttons in initForm.
     */
    private static final String OBJID_MakeAppointment = "999912";
    /**
     * The field has the same name as its type; inside this class the simple name resolves to the
     * field, so PanelAppointment.refresh() and setObjid act on this instance.
     */
    private PanelAppointment PanelAppointment;
    private JBCalendarAppointment jBCalendarAppointment1;
    private JBToolbar jBToolbar1;
    private JFormLabel jFormLabel1;
    private JTabbedPane jTabbedPane1;

    public FrmAppointment() {
        initComponents();
        initLang();
        initForm();
    }

    private void initLang() {
        this.setTitle("Jadwal Appointment | Bengkel");
    }

    private void initForm() {
        jBToolbar1.setObjid(OBJID_MakeAppointment);
        jBToolbar1.setAuthMgr(BAuthMgr.getDefault());
        PanelAppointment.setObjid(OBJID_MakeAppointment);
        PanelAppointment.setAuthMgr(BAuthMgr.getDefault());
        // Walks every row of the calendar's button array and columns 0 to 6 of each row, fetching
        // the array again through getCalendarPnlButton on every access.
        for (int i = 0; i < jBCalendarAppointment1.getCalendarPnlButton().length; i++) {
            for (int j = 0; j < 7; j++) {
                jBCalendarAppointment1.getCalendarPnlButton()[i][j].setObjid(OBJID_MakeAppointment);
                jBCalendarAppointment1.getCalendarPnlButton()[i][j].setAuthMgr(BAuthMgr.getDefault());
            }
        }

    }

    /**
     * Builds the toolbar, the two tabs and the header label; the tab titles and the label text
     * come from the resource bundle keyed by this class.
     */
    private void initComponents() {

        jBToolbar1 = new JBToolbar();
        jTabbedPane1 = new JTabbedPane();
        PanelAppointment = new PanelAppointment();
        jBCalendarAppointment1 = new JBCalendarAppointment();
        jFormLabel1 = new JFormLabel();

        setClosable(true);
        setIconifiable(true);
        setMaximizable(true);
        setResizable(true);

        // Cancel, Delete, Open, Print, Save and Void are disabled here; New, Edit and Refresh keep
        // their default state, and only New and Refresh have handlers below.
        jBToolbar1.setEnableCancel(false);
        jBToolbar1.setEnableDelete(false);
        jBToolbar1.setEnableOpen(false);
        jBToolbar1.setEnablePrint(false);
        jBToolbar1.setEnableSave(false);
        jBToolbar1.setEnableVoid(false);
        jBToolbar1.addJBToolbarListener(new JBToolbarListener() {
            public void toolbarNewPerformed(JBToolbarEvent evt) {
                jBToolbar1ToolbarNewPerformed(evt);
            }

            public void toolbarOpenPerformed(JBToolbarEvent evt) {
            }

            public void toolbarEditPerformed(JBToolbarEvent evt) {
            }

            public void toolbarSavePerformed(JBToolbarEvent evt) {
            }

            public void toolbarCancelPerformed(JBToolbarEvent evt) {
            }

            public void toolbarDeletePerformed(JBToolbarEvent evt) {
            }

            public void toolbarVoidPerformed(JBToolbarEvent evt) {
            }

            public void toolbarPrintPerformed(JBToolbarEvent evt) {
            }

            public void toolbarRefreshPerformed(JBToolbarEvent evt) {
                jBToolbar1ToolbarRefreshPerformed(evt);
            }
        });

        // The order of these calls fixes the indexes doRefresh tests: the appointment panel is
        // index 0 and the calendar is index 1, so reordering them changes which component Refresh
        // reloads.
        jTabbedPane1.addTab(NbBundle.getMessage(FrmAppointment.class, "FrmAppointment.PanelAppointment.TabConstraints.tabTitle"), PanelAppointment); // NOI18N
        jTabbedPane1.addTab(NbBundle.getMessage(FrmAppointment.class, "FrmAppointment.jBCalendarAppointment1.TabConstraints.tabTitle"), jBCalendarAppointment1); // NOI18N

        jFormLabel1.setText(NbBundle.getMessage(FrmAppointment.class, "FrmAppointment.jFormLabel1.text")); // NOI18N

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(jBToolbar1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(jTabbedPane1, GroupLayout.DEFAULT_SIZE, 774, Short.MAX_VALUE)
                .addComponent(jFormLabel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                .addComponent(jBToolbar1, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
                .addGap(4, 4, 4)
                .addComponent(jFormLabel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jTabbedPane1, GroupLayout.DEFAULT_SIZE, 526, Short.MAX_VALUE)
                .addContainerGap())
        );

        pack();
    }

    private void jBToolbar1ToolbarNewPerformed(JBToolbarEvent evt) {
        doNew();
    }

    private void jBToolbar1ToolbarRefreshPerformed(JBToolbarEvent evt) {
        doRefresh();
    }

    @Override
    public void doNew() {
        // The factory decides the concrete form; its component is added to the main frame first,
        // and only then is it asked to start a new record.
        MakeAppointmentForm form = MakeAppointmentFormFactory.getDefault().createMakeAppointmentForm();
        ScreenManager.getMainFrame().addInternalFrame(form.getFormComponent());
        form.doNew();
    }

    public void doOpen() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    public void doEdit() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void doEdit(String id) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    public void doSave() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    public void doCancel() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    public void doDelete() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    public void doVoid() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    public void doPrint() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void doRefresh() {
        // Only the selected tab is reloaded: index 0 refreshes the panel, index 1 calls setNow on
        // the calendar, and any other index, such as -1 when no tab is selected, does nothing.
        if (jTabbedPane1.getSelectedIndex() == 0) {
            PanelAppointment.refresh();
        } else if (jTabbedPane1.getSelectedIndex() == 1) {
            jBCalendarAppointment1.setNow();
        }
    }

    public void setTransState(int transState) {
    }

    @Override
    public JInternalFrame getFormComponent() {
        return this;
    }

    public BTrans getTrans() {
        return null;
    }
}

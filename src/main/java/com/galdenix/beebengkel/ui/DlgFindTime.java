/*
 * Shows a grey bordered panel with a "Nama Kode" field and Cancel/OK buttons. The typed text is
 * stored as the selected id when OK is pressed or Enter is hit in the field, and Cancel leaves
 * through Cancel(). getInstance lazily builds one shared instance under a class lock. The
 * constructor centres the dialog after initComponents has packed it to size.
 */
package com.galdenix.beebengkel.ui;

import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.bee.ui.myswing.BtnCancel;
import com.galdenix.bee.ui.myswing.BtnOK;
import com.galdenix.bee.ui.myswing.ComponentResources;
import com.galdenix.lib.dbswing.JBDialog;

import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.WindowConstants;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

/**
 * Find prompt for DlgTimeDsg: the text typed is the part of the time-design name to look for.
 */
public class DlgFindTime extends JBDialog {

    /**
     * Set once by getInstance; later calls return the same dialog object.
     */
    private static DlgFindTime dlg = null;
    private BtnCancel btnCancel1;
    private BtnOK btnOK1;
    private JLabel jLabel1;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JTextField jTextField1;

    public DlgFindTime() {
        super(ScreenManager.getParent(), "Cari Desain Waktu");
        // Components are built and packed first, so setCenter works from the real size and the
        // text field exists for setTopFocusComponent.
        initComponents();
        ScreenManager.setCenter(this);
        setBackground(ComponentResources.DIALOG_BACKGROUND);
        setTopFocusComponent(jTextField1);
    }

    public static synchronized DlgFindTime getInstance() {
        if (dlg == null) {
            dlg = new DlgFindTime();
        }
        return dlg;
    }

    private void initComponents() {
        jPanel1 = new JPanel();
        jLabel1 = new JLabel();
        jTextField1 = new JTextField();
        jPanel2 = new JPanel();
        btnCancel1 = new BtnCancel();
        btnOK1 = new BtnOK();

        // Closing with the window frame disposes the dialog rather than only hiding it.
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);

        // The grey inner panel with a darker line border holds every control. The button row below
        // it is made transparent so the grey shows through.
        jPanel1.setBackground(new Color(204, 204, 204));
        jPanel1.setBorder(BorderFactory.createLineBorder(new Color(153, 153, 153)));

        jLabel1.setText("Nama Kode");

        // Enter in the text field does the same as the OK button.
        jTextField1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnOK1ActionPerformed(evt);
            }
        });

        jPanel2.setOpaque(false);
        // Buttons sit right-aligned with 5 pixels between them and no vertical gap.
        jPanel2.setLayout(new FlowLayout(FlowLayout.RIGHT, 5, 0));

        btnCancel1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnCancel1ActionPerformed(evt);
            }
        });
        jPanel2.add(btnCancel1);

        btnOK1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnOK1ActionPerformed(evt);
            }
        });
        jPanel2.add(btnOK1);

        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        // The text field prefers 200 pixels and the button row prefers 280, and both may stretch
        // up to Short.MAX_VALUE when the dialog is widened.
        jPanel1Layout.setHorizontalGroup(jPanel1Layout.createParallelGroup(GroupLayout.LEADING).add(
                jPanel1Layout.createSequentialGroup().addContainerGap().add(
                        jPanel1Layout.createParallelGroup(GroupLayout.LEADING).add(
                                jPanel1Layout.createSequentialGroup().add(jLabel1).addPreferredGap(LayoutStyle.RELATED)
                                        .add(jTextField1, GroupLayout.DEFAULT_SIZE, 200, Short.MAX_VALUE))
                                .add(jPanel2, GroupLayout.DEFAULT_SIZE, 280, Short.MAX_VALUE)).addContainerGap()));
        // Label and field share a baseline, and the button row keeps its preferred height below
        // them.
        jPanel1Layout.setVerticalGroup(jPanel1Layout.createParallelGroup(GroupLayout.LEADING).add(
                jPanel1Layout.createSequentialGroup().addContainerGap().add(
                        jPanel1Layout.createParallelGroup(GroupLayout.BASELINE).add(jLabel1).add(jTextField1,
                                GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.RELATED).add(jPanel2, GroupLayout.PREFERRED_SIZE,
                                GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addContainerGap()));

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // The outer layout only wraps the grey panel in container gaps and lets it fill the
        // dialog.
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.LEADING).add(
                layout.createSequentialGroup().addContainerGap().add(jPanel1, GroupLayout.DEFAULT_SIZE,
                        GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addContainerGap()));
        layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.LEADING).add(
                layout.createSequentialGroup().addContainerGap().add(jPanel1, GroupLayout.DEFAULT_SIZE,
                        GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addContainerGap()));

        pack();
    }

    /**
     * The typed text becomes the selection; DlgTimeDsg lists the names that contain it.
     */
    private void btnOK1ActionPerformed(ActionEvent evt) {
        // Stored before OK() so the text is already the selection when OK runs. An empty field is
        // passed on unchecked.
        setSelectedID(jTextField1.getText());
        OK();
    }

    private void btnCancel1ActionPerformed(ActionEvent evt) {
        Cancel();
    }
}

/*
 * Builds a small prompt with one label, one text field and Cancel/OK buttons; the typed text
 * becomes the dialog's selected id when OK is pressed or Enter is hit in the field. The protected
 * constructor takes the title and label, so the same layout serves other number searches, and the
 * public one fills in the plate wording. getInstance lazily creates one shared DlgFindNopol under
 * a class lock. Closing by the window frame only hides it, so the same instance and its field can
 * be shown again.
 */
package com.galdenix.beebengkel.ui;

import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.bee.ui.myswing.BtnCancel;
import com.galdenix.bee.ui.myswing.BtnOK;
import com.galdenix.bee.ui.myswing.ComponentResources;
import com.galdenix.lib.dbswing.JBDialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.WindowConstants;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

/**
 * Asks for part of a plate number. OK hands the text back as the selected id; one shared
 * instance is handed out by getInstance.
 */
public class DlgFindNopol extends JBDialog {

    /**
     * Created on the first getInstance call. The subclasses keep their own fields, so this one
     * only ever holds a plain DlgFindNopol.
     */
    private static DlgFindNopol singleton = null;
    private BtnCancel btnCancel1;
    private BtnOK btnOK1;
    private JLabel jLabel1;
    private JTextField jTextField1;

    public DlgFindNopol() {
        this("Cari Nopol", "Nopol :");
    }

    /** The same prompt for another number, with its title and label. */
    protected DlgFindNopol(String title, String label) {
        super(ScreenManager.getParent(), title);
        initComponents();
        // The label is set after initComponents has already packed, so the second pack below is
        // what sizes the dialog to a longer label such as the chassis one.
        jLabel1.setText(label);
        pack();
        // Centring comes after pack so it works from the final size.
        ScreenManager.setCenter(this);
        getContentPane().setBackground(ComponentResources.DIALOG_BACKGROUND);
        setTopFocusComponent(jTextField1);
    }

    synchronized static public DlgFindNopol getInstance() {
        if (singleton == null) {
            singleton = new DlgFindNopol();
        }
        return singleton;
    }

    private void initComponents() {
        jLabel1 = new JLabel();
        jTextField1 = new JTextField();
        btnCancel1 = new BtnCancel();
        btnOK1 = new BtnOK();

        setDefaultCloseOperation(WindowConstants.HIDE_ON_CLOSE);

        // Enter in the text field runs the same path as the OK button.
        jTextField1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnOK1ActionPerformed(evt);
            }
        });
        btnCancel1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                Cancel();
            }
        });
        btnOK1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnOK1ActionPerformed(evt);
            }
        });

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // The field is held at 200 pixels wide, neither shrinking nor growing, and the buttons
        // line up on the right edge under it.
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.LEADING).add(
                layout.createSequentialGroup().addContainerGap().add(
                        layout.createParallelGroup(GroupLayout.TRAILING)
                                .add(layout.createSequentialGroup().add(jLabel1).addPreferredGap(LayoutStyle.RELATED)
                                        .add(jTextField1, GroupLayout.PREFERRED_SIZE, 200, GroupLayout.PREFERRED_SIZE))
                                .add(layout.createSequentialGroup().add(btnCancel1).addPreferredGap(LayoutStyle.RELATED)
                                        .add(btnOK1))).addContainerGap()));
        layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.LEADING).add(
                layout.createSequentialGroup().addContainerGap()
                        .add(layout.createParallelGroup(GroupLayout.BASELINE).add(jLabel1).add(jTextField1,
                                GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.UNRELATED)
                        .add(layout.createParallelGroup(GroupLayout.BASELINE).add(btnCancel1).add(btnOK1))
                        .addContainerGap()));

        pack();
    }

    private void btnOK1ActionPerformed(ActionEvent evt) {
        // The text is not checked: whatever is typed, even nothing, is stored as the selected id.
        // It is stored before OK() so it is already in place when OK runs.
        setSelectedID(jTextField1.getText());
        OK();
    }
}

/*
 * A Swing panel that takes a number typed into txtNopol and, when the field fires its action
 * event, looks it up in CarNopolList. On a match it stores the car id, the BP id and the BP name.
 * On a miss it shows PnlReg, where two radio buttons choose between a new customer and one picked
 * in pikCust1. Callers get a shared instance from getInstance, then read isCanNext, getMessage,
 * getIsNewCust and getCustID to decide whether to go on and which customer to use.
 * RadioPropertyChange keeps isNewCust, custid and the picker's enabled state in step with the
 * selected button.
 */
package com.galdenix.beebengkel.ui;

import com.galdenix.bee.bl.BPList;
import com.galdenix.bee.bl.LocalSetting;
import com.galdenix.bee.bl.Reg;
import com.galdenix.bee.ui.myswing.BTextIDField;
import com.galdenix.bee.ui.myswing.PikCust;
import com.galdenix.beebengkel.bl.CarNopolList;

import java.awt.Color;
import java.util.Map;

import javax.swing.GroupLayout;
import javax.swing.LayoutStyle;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class PanelNopol extends javax.swing.JPanel{

    /**
     * Only cekExist sets this. It becomes true once the field holds at least one character,
     * whether or not the number is registered, and it stays false until the first action event.
     */
    private boolean canNext = false;
    /**
     * carid, bpid and bpname are filled only when cekExist finds the number. A later lookup that
     * misses leaves the earlier values in place.
     */
    private int carid;
    private String bpid;
    private String bpname;
    private Map wizardMap;
    /**
     * Returned by getMessage. No code in this class changes it.
     */
    private String ProblemMessage = "Harap masukan nopol kendaraan !";
    /**
     * A single listener instance is shared by both radio buttons.
     */
    private RadioPropertyChange property = new RadioPropertyChange();
    /**
     * Starts true to match jRadioButton1 being selected in initComponents. custid stays null while
     * this is true.
     */
    private boolean isNewCust = true;
    private String custid = null;
    /**
     * Holds the panel that getInstance hands out. Reset clears it.
     */
    private static PanelNopol pnl = null;
    /** Creates new form PanelNopol */
    public PanelNopol() {
        // initForm must run after initComponents because it works on the components that
        // initComponents creates.
        initComponents();
        initForm();
    }


    private void initForm(){
        this.labelStatus.setForeground(Color.BLUE);
        // PnlReg stays hidden until a lookup misses.
        this.PnlReg.setVisible(false);
        this.pikCust1.setVisibleClear(false);
        // Locked at start because jRadioButton1 is selected. The listener enables it only when
        // jRadioButton2 is chosen.
        this.pikCust1.setEnabled(false);
        // Prefilled with the default customer, so getCustID returns that id if the second button
        // is chosen and nothing else is picked.
        pikCust1.setKeyValue(getDefaultCust());
        // Typing into the text part is blocked. The white background keeps it from looking
        // disabled.
        pikCust1.getTextComponent().setEditable(false);
        pikCust1.getTextComponent().setBackground(Color.WHITE);
        // Registered after initComponents has already selected jRadioButton1, so that first
        // selection does not reach the listener. The field defaults already match it.
        this.jRadioButton1.addChangeListener(property);
        this.jRadioButton2.addChangeListener(property);
    }


    /**
     * Builds the panel lazily on the first call and returns the same one until Reset clears the
     * field.
     */
    public static PanelNopol getInstance(){
        if(PanelNopol.pnl==null){
            PanelNopol.pnl = new PanelNopol();
        }
        return PanelNopol.pnl;
    }

    public boolean isCanNext() {
        return canNext;
    }

    /**
     * Hands out the field itself so callers can read, set or focus it directly.
     */
    public BTextIDField  txtNopol(){
        return txtNopol;
    }
    
    public String getMessage(){
        return this.ProblemMessage;
    }

    public String getNopol(){
        return txtNopol.getText();
    }


    /**
     * Only drops the shared reference. This panel keeps its state, and the next getInstance call
     * builds a fresh panel with default fields.
     */
    public void Reset(){
        pnl = null;
    }

    public int getCarid() {
        return carid;
    }

    public void setCarid(int carid) {
        this.carid = carid;
    }

    public String getBpid() {
        return bpid;
    }

    public void setBpid(String bpid) {
        this.bpid = bpid;
    }

    public String getBpname() {
        return bpname;
    }

    public void setBpname(String bpname) {
        this.bpname = bpname;
    }

    /**
     * Any car id above zero counts as found, and zero or below counts as not registered. It reads
     * the field's current text, which may differ from the text the last cekExist saw.
     */
    public boolean isExist(){
        int carid = CarNopolList.getInstance().getCarID(this.txtNopol.getText());
        if (carid > 0) {
            return true;
        }else{
            return false;
        }
    }

    /**
     * Reached only from the field's action event. A hit stores the car id, the BP id and the BP
     * name, shows a blue status and hides PnlReg. A miss shows a red status and PnlReg. In both
     * cases canNext then depends only on the field's length: for example, an unregistered
     * seven-character entry gives canNext true with PnlReg shown.
     */
    private void cekExist(){

        if(isExist()){
            // The lookup is repeated here to get the id, because isExist returns only a boolean.
            int carId = CarNopolList.getInstance().getCarID(this.txtNopol.getText());
            String bpId = CarNopolList.getInstance().getBpID(this.txtNopol.getText());
            // The name comes from BPList, keyed by the BP id that CarNopolList holds for this
            // number.
            String bpName = BPList.getInstance().getBPName(bpId);
            setCarid(carId);
            setBpid(bpId);
            setBpname(bpName);            
            this.labelStatus.setText("Nomor polisi sudah terdaftar");
            this.labelStatus.setForeground(Color.BLUE);
            this.PnlReg.setVisible(false);
        }else{
            this.labelStatus.setText("Nomor polisi belum terdaftar, buat customer baru");
            this.labelStatus.setForeground(Color.RED);
            this.PnlReg.setVisible(true);
        }
        // An empty field still runs the lookup above before canNext is set to false.
        if(this.txtNopol.getText().length()>0){
            this.canNext = true;
        }else{
            this.canNext = false;
        }
    }
    
    /**
     * Prefers the CustID local setting and falls back to the CUST_DEFAULT registry value when that
     * setting is null, empty or blank. For example, a setting of two spaces trims to length 0, so
     * the registry value is used.
     */
    public String getDefaultCust() {
        String defaultCustomer = LocalSetting.getInstance().getString("CustID");
        return null != defaultCustomer && defaultCustomer.trim().length() > 0
               ? defaultCustomer
               : Reg.getInstance().getValueString("CUST_DEFAULT");
    }

    /**
     * True while jRadioButton1 is selected, as maintained by RadioPropertyChange.
     */
    public boolean getIsNewCust(){
        return this.isNewCust;
    }

    /**
     * For an existing customer the picker is read now, so a customer picked after the radio
     * button changed counts.
     */
    public String getCustID(){
        // For a new customer this is always null, because the listener is the only writer of
        // custid and clears it whenever jRadioButton1 is selected.
        return this.isNewCust ? this.custid : pikCust1.getKeyValue();
    }

    public PikCust getPikCust(){
        return this.pikCust1;
    }
    
    /** This method is called from within the constructor to
     * initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is
     * always regenerated by the Form Editor.
     */
    private void initComponents() {//GEN-BEGIN:initComponents
        buttonGroup1 = new javax.swing.ButtonGroup();
        jLabel1 = new javax.swing.JLabel();
        txtNopol = new com.galdenix.bee.ui.myswing.BTextIDField();
        labelStatus = new javax.swing.JLabel();
        PnlReg = new javax.swing.JPanel();
        jRadioButton1 = new javax.swing.JRadioButton();
        jRadioButton2 = new javax.swing.JRadioButton();
        pikCust1 = new com.galdenix.bee.ui.myswing.PikCust();

        jLabel1.setFont(new java.awt.Font("Dialog", 1, 14));
        jLabel1.setText(org.openide.util.NbBundle.getMessage(PanelNopol.class, "PanelNopol.jLabel1.text")); // NOI18N

        txtNopol.setText(org.openide.util.NbBundle.getMessage(PanelNopol.class, "PanelNopol.txtNopol.text")); // NOI18N
        txtNopol.setFont(new java.awt.Font("Dialog", 1, 20));
        // This action event is the only path into cekExist.
        txtNopol.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                txtNopolActionPerformed(evt);
            }
        });

        labelStatus.setFont(new java.awt.Font("Bitstream Vera Sans", 0, 11));
        labelStatus.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        labelStatus.setText(org.openide.util.NbBundle.getMessage(PanelNopol.class, "PanelNopol.labelStatus.text")); // NOI18N

        PnlReg.setBorder(javax.swing.BorderFactory.createTitledBorder(javax.swing.BorderFactory.createEtchedBorder(), org.openide.util.NbBundle.getMessage(PanelNopol.class, "PanelNopol.PnlReg.border.title"), javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, new java.awt.Font("Dialog", 0, 11)));

        // Putting both buttons in buttonGroup1 makes them exclusive, so at most one is selected
        // when the listener checks.
        buttonGroup1.add(jRadioButton1);
        jRadioButton1.setFont(new java.awt.Font("Dialog", 1, 11));
        // Starts selected, matching the initial isNewCust value of true.
        jRadioButton1.setSelected(true);
        jRadioButton1.setText(org.openide.util.NbBundle.getMessage(PanelNopol.class, "PanelNopol.jRadioButton1.text")); // NOI18N
        jRadioButton1.setBorder(null);
        // This handler is empty. The real work on selection changes happens in
        // RadioPropertyChange.
        jRadioButton1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jRadioButton1ActionPerformed(evt);
            }
        });

        buttonGroup1.add(jRadioButton2);
        jRadioButton2.setFont(new java.awt.Font("Dialog", 1, 11));
        jRadioButton2.setText(org.openide.util.NbBundle.getMessage(PanelNopol.class, "PanelNopol.jRadioButton2.text")); // NOI18N
        jRadioButton2.setBorder(null);

        pikCust1.setOpaque(false);

        // PnlReg stacks the two buttons above pikCust1, which has a preferred width of 302 px and
        // stretches horizontally.
        GroupLayout PnlRegLayout = new GroupLayout(PnlReg);
        PnlReg.setLayout(PnlRegLayout);
        PnlRegLayout.setHorizontalGroup(
            PnlRegLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(PnlRegLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(PnlRegLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(PnlRegLayout.createSequentialGroup()
                        .addGroup(PnlRegLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(jRadioButton1)
                            .addComponent(jRadioButton2))
                        .addGap(0, 0, Short.MAX_VALUE))
                    .addComponent(pikCust1, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 302, Short.MAX_VALUE))
                .addContainerGap())
        );
        PnlRegLayout.setVerticalGroup(
            PnlRegLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(PnlRegLayout.createSequentialGroup()
                .addComponent(jRadioButton1)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jRadioButton2)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(pikCust1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(0, 0, Short.MAX_VALUE))
        );

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(jLabel1)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(labelStatus, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(txtNopol, GroupLayout.DEFAULT_SIZE, 230, Short.MAX_VALUE)))
                    .addGroup(layout.createSequentialGroup()
                        .addGap(0, 0, Short.MAX_VALUE)
                        .addComponent(PnlReg, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                .addGap(42, 42, 42))
        );
        // The vertical layout leaves an 83 px gap above the number field, which is fixed at 47 px
        // high, and places a 19 px status label below it.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGap(83, 83, 83)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(txtNopol, GroupLayout.PREFERRED_SIZE, 47, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel1))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(labelStatus, GroupLayout.PREFERRED_SIZE, 19, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(PnlReg, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
    }//GEN-END:initComponents

private void txtNopolActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_txtNopolActionPerformed
cekExist();
}//GEN-LAST:event_txtNopolActionPerformed

/**
 * Left empty. RadioPropertyChange handles selection changes instead.
 */
private void jRadioButton1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jRadioButton1ActionPerformed
}//GEN-LAST:event_jRadioButton1ActionPerformed


    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JPanel PnlReg;
    private javax.swing.ButtonGroup buttonGroup1;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JRadioButton jRadioButton1;
    private javax.swing.JRadioButton jRadioButton2;
    private javax.swing.JLabel labelStatus;
    private com.galdenix.bee.ui.myswing.PikCust pikCust1;
    private com.galdenix.bee.ui.myswing.BTextIDField txtNopol;
    // End of variables declaration//GEN-END:variables

    class RadioPropertyChange implements ChangeListener {

        /**
         * Fires for both buttons and for every state change (armed, pressed, selected), so it
         * checks the current selection rather than the event source.
         */
        public void stateChanged(ChangeEvent e) {
            // Selecting the first button locks the picker and clears custid.
            if (jRadioButton1.isSelected()) {
                pikCust1.setEnabled(false);
                isNewCust = true;
                custid = null;
            }
            // Because this also fires on armed and pressed changes, the copy of the key value is
            // refreshed on each such event while the second button stays selected.
            if(jRadioButton2.isSelected()) {
                pikCust1.setEnabled(true);
                isNewCust = false;
                custid = pikCust1.getKeyValue();
            }
        }
    }
}

/*
 * A dialog that walks the user through creating a service bill (PKB) for a car in three steps:
 * plate number, customer data and bill data. Each step is shown by swapping one of the shared
 * singleton panels into the dialog's layout. The step field indexes both stateList and stepList.
 * nextStep and prevStep move it by one or two, depending on whether the plate is already on file
 * and whether the customer is new. doStep, enableButton and showMessage then redraw the panel,
 * title, buttons and hint. On the bill step the next button runs doDeleteAll, doNew and doSave in
 * that order, and Reset returns everything to the plate step after a save, cancel or dispose.
 */
package com.galdenix.beebengkel.ui;

import com.galdenix.bee.bl.BP;
import com.galdenix.bee.bl.BPAcc;
import com.galdenix.bee.bl.BPAddress;
import com.galdenix.bee.bl.BPBPType;
import com.galdenix.bee.bl.BPContact;
import com.galdenix.bee.bl.BPList;
import com.galdenix.bee.bl.Crc;
import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.bee.ui.UIMgr;
import com.galdenix.beebengkel.bl.BPCar;
import com.galdenix.beebengkel.bl.BillBengkel;
import com.galdenix.beebengkel.bl.CarNopolList;
import com.galdenix.lib.BHelp;
import com.galdenix.lib.dbswing.JBDialog;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.FTransNoGet;
import com.galdenix.lib.dx.provider.BTableProvider;
import com.borland.dx.dataset.DataSet;

import java.awt.Color;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.math.BigDecimal;
import java.sql.Date;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.KeyStroke;
import javax.swing.LayoutStyle;
import javax.swing.WindowConstants;

import org.openide.util.Exceptions;
import org.openide.util.NbBundle;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Only one instance is handed out through getInstance, and it works with the singleton panels
 * PanelNopol, PanelBp and PanelBill. Whatever those panels hold stays across runs until Reset
 * clears it.
 */
public class WizardBill extends JBDialog {

	  /**
	   * Created lazily by getInstance and never reassigned afterwards, so closing and reopening
	   * the wizard reuses this same dialog object.
	   */
	  private static WizardBill wizardBill=null;
	  /**
	   * Current wizard position: 0 is the plate step, 1 the customer step, 2 the bill step. It
	   * indexes stepList, so it must stay within 0 to 2 for the title lookups to succeed.
	   */
	  int step=0; 
	  /**
	   * Name of each step by index. doStep and ActionNext branch on these names rather than on the
	   * raw number, and index 3, "finish", has no branch in doStep.
	   */
	  public static final String[] stateList = {"nopol", "bp","bill","finish"};
	  /**
	   * Titles shown in jLabel1 for steps 0 to 2; it has one entry fewer than stateList.
	   */
	  public static final String[] stepList = {"Nomor Polisi","Data Pelanggan","Data PKB"};
	  private GroupLayout gl;	
	  private BP bp = (BP) BTableProvider.createTable(BP.class);
	  private BPAddress bpa=(BPAddress)BTableProvider.createTable(BPAddress.class);
	  /**
	   * Car row inserted for this bill's car. It is kept apart from bpcar, which only reads
	   * existing cars.
	   */
	  private BPCar bpc = (BPCar) BTableProvider.createTable(BPCar.class);
	  /**
	   * Loaded only to count the chosen existing customer's cars, so that doSave can number the
	   * new car.
	   */
	  private BPCar bpcar = (BPCar) BTableProvider.createTable(BPCar.class);
	  /**
	   * Account table. doNew does not add its row; doSave adds it through New(bpid, currency) once
	   * the new customer number is known.
	   */
	  private BPAcc bpacc = (BPAcc) BTableProvider.createTable(BPAcc.class);
	  private BPBPType bpbpType=(BPBPType)BTableProvider.createTable(BPBPType.class);
	  private BPContact bPContact=(BPContact)BTableProvider.createTable(BPContact.class);
	  private BillBengkel bill = (BillBengkel) BTableProvider.createTable(BillBengkel.class);
	  private static Logger logger = LoggerFactory.getLogger(WizardBill.class);

	/**
	 * The order of setup matters. initComponents creates the widgets, initForm sets the step-0
	 * title and buttons, and initListener wires the buttons. The BackPanel layout is then captured
	 * for setmainPanel, the key listeners are attached to the panel fields, and finally the plate
	 * panel replaces the placeholder.
	 */
	public WizardBill() {
		super(ScreenManager.getParent(),"Buat PKB");
		initComponents();		
		initForm();
		initListener();
		ScreenManager.setCenter(this);
		// Must be read after initComponents has built BackPanel and before the first setmainPanel
		// call, which uses it to swap panels.
		gl = (GroupLayout) BackPanel.getLayout();
		PanelNopol pnl= PanelNopol.getInstance();
		initProperty();
		setmainPanel(pnl);
	}
	
	/**
	 * Puts the dialog into the plate-step state: back button hidden, next button disabled until
	 * the plate key listener enables it, and title taken from the current step. Reset calls it
	 * again after setting step back to 0.
	 */
	public void initForm(){		
		this.setResizable(false);
		jLabel1.setText(stepList[getStep()]);	
		this.jButton3.setVisible(false);
		this.jButton2.setEnabled(false);
		showMessage();
	}

	public static WizardBill getInstance() {
		if(wizardBill == null)
			wizardBill = new WizardBill();
		return wizardBill;
	}
	
	private void setStep(int step){
		this.step=step;
	}
	
	private int getStep(){
		return this.step;
	}
	
	/**
	 * From step 0, a plate already on file jumps straight to the bill step (0 to 2). Otherwise a
	 * new customer moves one step to the customer form, and a returning customer skips that form
	 * by moving two. From step 1 a new customer moves to 2. This only changes the number;
	 * ActionNext redraws afterwards.
	 */
	public void nextStep(){
		if(PanelNopol.getInstance().isExist() && getStep()==0){
			step=getStep()+2;
		}else{
			if(PanelNopol.getInstance().getIsNewCust()){
				step=getStep()+1;
			}else{
				step=getStep()+2;
			}
		}	
	}
	
	/**
	 * Mirror of nextStep. From the bill step, a known plate returns to 0, a new customer goes back
	 * one to the customer form, and a returning customer goes back two, so the customer form is
	 * skipped in both directions.
	 */
	public void prevStep(){
		if(PanelNopol.getInstance().isExist() && getStep()==2){
			step=getStep()-2;
		}else{
			if(PanelNopol.getInstance().getIsNewCust()){
				step=getStep()-1;
			}else{
				step=getStep()-2;
			}
		}	
	}
	
	/**
	 * Shows the panel that matches the current step name. Entering the bill step also loads the
	 * car's last recorded kilometres for the typed plate into PanelBill, so that value is fetched
	 * afresh each time the step is entered.
	 */
	private void doStep(){
		
		if(stateList[getStep()].equalsIgnoreCase("nopol")){
			jLabel1.setText(stepList[getStep()]);	
			PanelNopol pnl = PanelNopol.getInstance();
			setmainPanel(pnl);
		}else if(stateList[getStep()].equalsIgnoreCase("bp")){
			jLabel1.setText(stepList[getStep()]);
			PanelBp pnl = PanelBp.getInstance();
			setmainPanel(pnl);
		}else if(stateList[getStep()].equalsIgnoreCase("bill")){
			jLabel1.setText(stepList[getStep()]);
			PanelBill pnl =PanelBill.getInstance();
			BigDecimal carkmpast = CarNopolList.getInstance().getCarKm(PanelNopol.getInstance().getNopol());
			pnl.SetKmPast(carkmpast);
			setmainPanel(pnl);
		}
		// The hint is refreshed after every switch, so a message left by the previous panel does
		// not linger.
		showMessage();
	}
	
	private void enableButton(){
		// On the bill step the next button becomes Save, and its enabled state is whatever the
		// previous step left.
		if(getStep()>=2){
			jButton2.setText("Save");
			jButton3.setVisible(true);
		}else if(getStep()==0){
			jButton3.setVisible(false);
			jButton2.setText("Lanjutkan >");
			jButton2.setEnabled(true);
		}else if(getStep()==1){
			if(PanelBp.getInstance().txtCustomer().getText().length()<=0){
				jButton2.setEnabled(false);
			}else{
				jButton2.setEnabled(true);
			}
			jButton3.setVisible(true);
			jButton2.setText("Lanjutkan >");
		}
	}
	
	/**
	 * GroupLayout.replace swaps the component in place and keeps the slot's constraints. The field
	 * is then updated so the next replace finds the component that is now in the layout, which
	 * replace requires.
	 */
	private void setmainPanel(JPanel pnl) {
		gl.replace(mainPanel, pnl);
		mainPanel = pnl;
	}
	
	/**
	 * Resets before closing so the shared panels do not carry the cancelled entry into the next
	 * run.
	 */
	private void doCancel(){
		Reset();
		super.Cancel();
	}
	
	/**
	 * Clears the shared panels and goes back to the plate step with fresh panels, so the next run
	 * of the wizard starts empty.
	 */
	private void Reset(){
		PanelNopol.getInstance().Reset();
		PanelBp.getInstance().Reset();
		PanelBill.getInstance().Reset();
		setStep(0);
		setmainPanel(PanelNopol.getInstance());
		initForm();
		initProperty();
	}
	
	/**
	 * Appends one empty row to each table this case will fill, so the set calls in doSave write to
	 * that row. A known plate needs only a bill. A new customer needs customer, address, car,
	 * type, contact and bill rows. A returning customer with a new plate needs a car and a bill.
	 */
	private void doNew(boolean exist){
	    if(exist){
		bill.New();
              }else{
                    if (PanelNopol.getInstance().getIsNewCust()){
                            bp.New();
                            bpa.New();
                            bpc.New();
                            bpbpType.New();
                            bPContact.New();
                            bill.New();
                    }else{
                             bpc.New(); 
                             bill.New();
                    }                   
              }

	}
	
	/**
	 * Empties the same tables doNew fills, plus the account table for a new customer. Rows left by
	 * an earlier failed save are dropped, and the row counts used for numbers in doSave count only
	 * the fresh row.
	 */
	private void doDeleteAll(boolean exist){
             if(exist){
                    bill.getDataSet().deleteAllRows();
             }else{
                    if (PanelNopol.getInstance().getIsNewCust()){
                        bp.getDataSet().deleteAllRows();
                        bpa.getDataSet().deleteAllRows();
                        bpacc.getDataSet().deleteAllRows();
                        bpc.getDataSet().deleteAllRows();
                        bpbpType.getDataSet().deleteAllRows();
                        bPContact.getDataSet().deleteAllRows();
                        bill.getDataSet().deleteAllRows();
                        
                    }else{
                        bpc.getDataSet().deleteAllRows();
                        bill.getDataSet().deleteAllRows();
                    }                  

            }
	}
	
	/**
	 * Fills the rows created by doNew from the three panels and saves them. On success every case
	 * ends the same way: a confirmation, Reset, then OK to close. On failure an error dialog
	 * appears and the wizard stays on the bill step with its data.
	 */
	private void doSave(boolean exist) throws Exception{
		PanelNopol panelNopol = PanelNopol.getInstance();
		PanelBp panelBp = PanelBp.getInstance();
                PanelBill panelBill= PanelBill.getInstance();
		// Known plate: the customer and car already exist, so only the bill row is filled, taking
		// the customer id, car id, plate and name from the plate panel.
		if(exist){        
                    DataSet dataSet = bill.getDataSet();                
                    dataSet.setString("bpid", panelNopol.getBpid());
                    dataSet.setInt("carid", panelNopol.getCarid());
                    dataSet.setString("carnopol", panelNopol.getNopol());
                    dataSet.setString("bpname", panelNopol.getBpname());
                    dataSet.setString("problem", panelBill.getProblem());
                    dataSet.setString("custx", panelBill.getCustX());
                    dataSet.setString("waitid", panelBill.getWaitStatus());
                    dataSet.setString("servstatusid",panelBill.PKBStat());
                    dataSet.setBigDecimal("carkm", panelBill.getKm());
                    dataSet.setLong("estimateday", panelBill.getEstimateDay());
                    // setDate takes a java.sql.Date, so the panel's date is rebuilt from its
                    // millisecond time.
                    dataSet.setDate("estimatedate", new Date(panelBill.getEstimateDate().getTime()));
                    try{
                                bill.saveChanges();
                                UIMgr.showMessageDialog("Saved, OK !", WizardBill.this);
                                Reset();
                                super.OK();
                      }catch(Exception ex){
                                UIMgr.showErrorDialog("Save Gagal !", ex, WizardBill.this, logger);
                      }

                }else{
                    // New customer: a customer row is built with its type, address, account,
                    // contact and car before the bill.
                    if (PanelNopol.getInstance().getIsNewCust()){
                            try{
                                    DataSet dsBp = bp.getDataSet();
                                    DataSet dsAddr = bpa.getDataSet();
                                    DataSet dsCar = bpc.getDataSet();
                                    DataSet dsAcc = bpacc.getDataSet();
                                    DataSet dsBpbptype = bpbpType.getDataSet();
                                    DataSet dsBpContact=bPContact.getDataSet();
                                    DataSet dsBill= bill.getDataSet();


                                    // A new number is drawn for "BP" and becomes the bpid of every
                                    // related row written below.
                                    FTransNoGet fTransNoGet = new FTransNoGet(BDM.getDefault(), "BP");
                                    String newTransNo = fTransNoGet.getNewNo();
                                    String crcidDefa = Crc.getInstance().getCrcID_Default();
                                    dsBp.setString("bpid", newTransNo);
                                    dsBp.setString("bpname", panelBp.getBpName());
                                    dsBp.setString("crcid", crcidDefa);
                                    dsBp.setString("prclvlid", "0");
                                    // The customer row is posted before its bpid is read back for
                                    // the related rows.
                                    dsBp.post();
                                    dsBpbptype.setString("bptype", "CUST");
                                    dsBpbptype.setString("bpid", dsBp.getString("bpid"));
                                    dsAddr.setString("bpid", dsBp.getString("bpid"));
                                    dsAddr.setString("addrname", panelBp.getAddrname());
                                    dsAddr.setString("addr", panelBp.getAddr());
                                    // An address number is bpid, a dash and the row count. After
                                    // doDeleteAll and doNew the table holds one row, so customer
                                    // B01 gets address B01-1.
                                    dsAddr.setString("addrno", dsBp.getString("bpid") + "-" + dsAddr.getRowCount());
                                    if(panelBp.getPhone().length()>0){
                                            dsAddr.setString("phone", panelBp.getPhone());
                                    }
                                    // The account row is created here rather than in doNew,
                                    // because it needs the new bpid and the default currency; the
                                    // account fields are then set on its data set.
                                    bpacc.New(dsBp.getString("bpid"), crcidDefa);
                                    dsAcc.setString("bpid", dsBp.getString("bpid"));
                                    dsAcc.setBoolean("isdefault", true);
                                    dsAcc.setString("load", "false");
                                    dsAcc.setString("crcid", crcidDefa);
                                    dsBpContact.setString("contname", panelBp.getBpName());
                                    dsBpContact.setString("bpid",dsBp.getString("bpid"));
                                    dsBpContact.setString("phone", panelBp.getPhone());
                                    // Built the same way as the address number, so customer B01
                                    // gets contact B01-1.
                                    dsBpContact.setString("contid", dsBp.getString("bpid") + "-"
                                          + dsBpContact.getRowCount());
                                    if(panelBp.getAddrname().length()>0){
                                            dsBpContact.setString("address", panelBp.getAddrname()); 
                                    }
                                    dsCar.setString("carnopol", panelNopol.getNopol());
                                    dsCar.setString("bpid", dsBp.getString("bpid"));
                                    dsCar.setString("cbrandid", panelBp.getCarBrandId());
                                    dsCar.setString("cmodelid", panelBp.getCarModelId());
                                    // A car number is bpid, "C-" and the row count, so the first
                                    // car of customer B01 is B01C-1.
                                    dsCar.setString("carno", dsBp.getString("bpid") + "C-" + dsCar.getRowCount());
                                    try{
                                            // Customer is saved first, then account, car and type.
                                            // The address is saved only when an address
                                            // description was entered, and the contact only when a
                                            // phone was entered, although both rows were filled in
                                            // every case.
                                            bp.saveChanges();
                                            bpacc.saveChanges();
                                            bpc.saveChanges();
                                            bpbpType.saveChanges();
                                            if(panelBp.getAddrname().length()>0){
                                                    bpa.saveChanges();
                                            }
                                            if(panelBp.getPhone().length()>0){
                                                    bPContact.saveChanges();
                                            }    
                                            // The customer list is reloaded after the customer
                                            // rows are saved, so the new customer appears in it.
                                            BPList.getInstance().Load();
                                            // The bill refers to the car through its plate, copied
                                            // from the car row just filled.
                                            dsBill.setString("carnopol", dsCar.getString("carnopol"));
                                            dsBill.setString("problem", panelBill.getProblem());
                                            dsBill.setString("custx", panelBill.getCustX());
                                            dsBill.setString("waitid", panelBill.getWaitStatus());
                                            dsBill.setString("servstatusid",panelBill.PKBStat());
                                            dsBill.setBigDecimal("carkm", panelBill.getKm());
                                            dsBill.setLong("estimateday", panelBill.getEstimateDay());
                                            dsBill.setDate("estimatedate", new Date(panelBill.getEstimateDate().getTime()));
                                            bill.saveChanges();
                                            UIMgr.showMessageDialog("Saved, OK !", WizardBill.this);
                                            Reset();
                                            // The account cache is updated after Reset. Reset only
                                            // touches the panels, the step and the form, so bpacc
                                            // still holds the saved account row.
                                            BPAcc.getInstance().updateCache(bpacc.getDataSet());
                                            super.OK();
                                    }catch(Exception ex){
                                            UIMgr.showErrorDialog("Save Gagal !", ex, WizardBill.this, logger);
                                    }

                                    }catch(Exception ex){
                                        UIMgr.showErrorDialog("Save Gagal !", ex, WizardBill.this, logger);
                                    }
                    }else{
                            // Returning customer with a plate not yet on file: only a car row and
                            // the bill are added, using the customer picked on the plate panel.
                            try{
                                    DataSet dsCar = bpc.getDataSet();
                                    DataSet dsBill= bill.getDataSet();
                                    // The bpid comes from the customer picked on the plate panel.
                                    // That customer's cars are loaded only to count them for the
                                    // next car number: with two cars and bpid "B01" the new number
                                    // is "B01C-3".
                                    String bpid=panelNopol.getPikCust().getKeyValue();
                                    bpcar.Load("bpid = " + BHelp.QuoteSingle(bpid));
                                    dsCar.setString("carnopol", panelNopol.getNopol());
                                    dsCar.setString("bpid", bpid);
                                    dsCar.setString("cbrandid", panelBp.getCarBrandId());
                                    dsCar.setString("cmodelid", panelBp.getCarModelId());
                                    dsCar.setString("carno", bpid + "C-" + (bpcar.getDataSet().getRowCount() + 1));
                                    try{
                                            // The car is saved before the bill, which refers to it
                                            // by plate.
                                            bpc.saveChanges(); 
                                            BPList.getInstance().Load();
                                            dsBill.setString("carnopol", dsCar.getString("carnopol"));
                                            dsBill.setString("problem", panelBill.getProblem());
                                            dsBill.setString("custx", panelBill.getCustX());
                                            dsBill.setString("waitid", panelBill.getWaitStatus());
                                            dsBill.setString("servstatusid",panelBill.PKBStat());
                                            dsBill.setBigDecimal("carkm", panelBill.getKm());
                                            dsBill.setLong("estimateday", panelBill.getEstimateDay());
                                            dsBill.setDate("estimatedate", new Date(panelBill.getEstimateDate().getTime()));
                                            bill.saveChanges();
                                            UIMgr.showMessageDialog("Saved, OK !", WizardBill.this);
                                            Reset();
                                            super.OK();
                                    }catch(Exception ex){
                                            UIMgr.showErrorDialog("Save Gagal !", ex, WizardBill.this, logger);
                                    }

                            }catch(Exception ex){
                                    UIMgr.showErrorDialog("Save Gagal !", ex, WizardBill.this, logger);
                            }      
                     }				
					
		}
	}
	
	@Override
	public void dispose(){
		Reset();
		super.dispose();
	}
	
	/**
	 * Clears the hint, then shows the panel's own prompt only while the current step's required
	 * field is empty: the plate on step 0, the customer name on step 1. On step 2 the hint is left
	 * empty.
	 */
	private void showMessage(){
		int lengthNopol=PanelNopol.getInstance().txtNopol().getText().length();
		int lengthCustomer=PanelBp.getInstance().txtCustomer().getText().length();
		txtProblems.setText("");
		if(getStep()==0 && lengthNopol<=0 ){
			txtProblems.setText(PanelNopol.getInstance().getMessage());
		}else if(getStep()==1 && lengthCustomer<=0 ){
			txtProblems.setText(PanelBp.getInstance().getMessage());
		}		
	}
	
	/**
	 * This method is called from within the constructor to
	 * initialize the form.
	 */
	private void initComponents() {

		jLabel1 = new JLabel();
		jSeparator1 = new JSeparator();
		BackPanel = new JPanel();
		// Placeholder that setmainPanel replaces with the step panels. Its 476 by 264 gap gives
		// the content area its preferred size before the first swap.
		mainPanel = new JPanel();
		// Hint line under the step panel, written by showMessage and by the key listeners.
		txtProblems = new JLabel();
		jButton1 = new JButton();
		jButton2 = new JButton();
		jButton3 = new JButton();
		jSeparator2 = new JSeparator();

		// Closing through the frame goes through the overridden dispose, which resets the wizard.
		setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
		setResizable(false);

		jLabel1.setFont(new Font("Dialog", 1, 14)); // NOI18N
		jLabel1.setText(NbBundle.getMessage(WizardBill.class, "WizardBill.jLabel1.text")); // NOI18N

		GroupLayout mainPanelLayout = new GroupLayout(mainPanel);
		mainPanel.setLayout(mainPanelLayout);
		mainPanelLayout.setHorizontalGroup(
			mainPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGap(0, 476, Short.MAX_VALUE)
		);
		mainPanelLayout.setVerticalGroup(
			mainPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGap(0, 264, Short.MAX_VALUE)
		);

		txtProblems.setFont(new Font("Dialog", 1, 11)); // NOI18N
		txtProblems.setForeground(new Color(51, 51, 255));
		txtProblems.setText(NbBundle.getMessage(WizardBill.class, "WizardBill.txtProblems.text")); // NOI18N

		GroupLayout BackPanelLayout = new GroupLayout(BackPanel);
		BackPanel.setLayout(BackPanelLayout);
		BackPanelLayout.setHorizontalGroup(
			BackPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addComponent(mainPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
			.addGroup(GroupLayout.Alignment.TRAILING, BackPanelLayout.createSequentialGroup()
				.addComponent(txtProblems, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
				.addContainerGap())
		);
		BackPanelLayout.setVerticalGroup(
			BackPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGroup(BackPanelLayout.createSequentialGroup()
				.addComponent(mainPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
				.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
				.addComponent(txtProblems))
		);

		jButton1.setFont(new Font("Dialog", 1, 11)); // NOI18N
		jButton1.setText(NbBundle.getMessage(WizardBill.class, "WizardBill.jButton1.text")); // NOI18N
		jButton1.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				jButton1ActionPerformed(evt);
			}
		});

		jButton2.setFont(new Font("Dialog", 1, 11)); // NOI18N
		jButton2.setText(NbBundle.getMessage(WizardBill.class, "WizardBill.jButton2.text")); // NOI18N

		jButton3.setFont(new Font("Dialog", 1, 11)); // NOI18N
		jButton3.setText(NbBundle.getMessage(WizardBill.class, "WizardBill.jButton3.text")); // NOI18N

		// The buttons sit right-aligned in the order back (jButton3), next or save (jButton2),
		// cancel (jButton1), each 110 wide, below the panel area and hint.
		GroupLayout layout = new GroupLayout(getContentPane());
		getContentPane().setLayout(layout);
		layout.setHorizontalGroup(
			layout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
				.addContainerGap()
				.addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
					.addComponent(jSeparator2)
					.addComponent(jLabel1, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
					.addComponent(jSeparator1, GroupLayout.Alignment.LEADING)
					.addGroup(layout.createSequentialGroup()
						.addGap(0, 134, Short.MAX_VALUE)
						.addComponent(jButton3, GroupLayout.PREFERRED_SIZE, 110, GroupLayout.PREFERRED_SIZE)
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
						.addComponent(jButton2, GroupLayout.PREFERRED_SIZE, 110, GroupLayout.PREFERRED_SIZE)
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
						.addComponent(jButton1, GroupLayout.PREFERRED_SIZE, 110, GroupLayout.PREFERRED_SIZE))
					.addComponent(BackPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
				.addContainerGap())
		);
		layout.setVerticalGroup(
			layout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGroup(layout.createSequentialGroup()
				.addContainerGap()
				.addComponent(jLabel1)
				.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
				.addComponent(jSeparator1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
				.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
				.addComponent(BackPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
				.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
				.addComponent(jSeparator2, GroupLayout.PREFERRED_SIZE, 3, GroupLayout.PREFERRED_SIZE)
				.addGap(9, 9, 9)
				.addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
					.addComponent(jButton1)
					.addComponent(jButton2)
					.addComponent(jButton3))
				.addContainerGap())
		);

		pack();
	}

	private void jButton1ActionPerformed(ActionEvent evt) {
		doCancel();
	}
	
	/**
	 * Adds key listeners to fields of the shared panels, so the next button and the hint follow
	 * what the user types. Each check runs on key release, after the text field has taken the
	 * keystroke.
	 */
	private void initProperty(){
		PanelNopol.getInstance().txtNopol().addKeyListener(new KeyListener() {

			public void keyReleased(KeyEvent e) {
				// Next is allowed only when a plate is typed and the plate panel accepts it. On
				// top of that, the plate must be on file, a new customer must be chosen, or an
				// existing customer id must be set; otherwise the hint says what is missing.
				if(PanelNopol.getInstance().txtNopol().getText().length()>0 && PanelNopol.getInstance().isCanNext()){
					if(PanelNopol.getInstance().isExist() || 
						PanelNopol.getInstance().getIsNewCust() || 
						(PanelNopol.getInstance().getCustID()!=null && 
						 PanelNopol.getInstance().getCustID().length()>0)){
						txtProblems.setText(null);
						jButton2.setEnabled(true);
					}else{
						txtProblems.setText("Customer lama harus dipilih !");
						jButton2.setEnabled(false);
					}
				}else{
					txtProblems.setText("Harap masukan nopol kendaraan !");
					jButton2.setEnabled(false);
				}
			}

			public void keyTyped(KeyEvent e) {
			}

			public void keyPressed(KeyEvent e) {
			}
		});

		// On the customer step the customer name alone gates the next button, the same check
		// enableButton makes for step 1.
		PanelBp.getInstance().txtCustomer().addKeyListener(new KeyListener() {

			public void keyReleased(KeyEvent e) {
				if(PanelBp.getInstance().txtCustomer().getText().length()>0){
					txtProblems.setText(null);
					jButton2.setEnabled(true);
				}else{
					txtProblems.setText("Harap masukan nama customer !");
					jButton2.setEnabled(false);
				}
			}

			public void keyTyped(KeyEvent e) {
			}

			public void keyPressed(KeyEvent e) {
			}
		});	
		
		// One listener is shared by the address description and address fields, so editing either
		// field re-checks the pair.
		KeyListener listener = new KeyListener() {
			public void keyReleased(KeyEvent e) {
				// The customer name must be filled, and the address description and the address
				// must both be filled or both be empty. Under && before || precedence the address
				// part reads as two paired tests.
				if(PanelBp.getInstance().txtCustomer().getText().length()==0){
					txtProblems.setText(PanelBp.getInstance().getMessage());
					jButton2.setEnabled(false);
				}else if(PanelBp.getInstance().txtAddrDesc().getText().length()>0 &&
					PanelBp.getInstance().txtAddr().getText().length()>0 ||
					PanelBp.getInstance().txtAddrDesc().getText().length()==0 &&
					PanelBp.getInstance().txtAddr().getText().length()==0){
					txtProblems.setText(null);
					jButton2.setEnabled(true);
				}else if(PanelBp.getInstance().txtAddrDesc().getText().length()>0 &&
					PanelBp.getInstance().txtAddr().getText().length()==0){
					txtProblems.setText("Alamat belum diisi !");
					jButton2.setEnabled(false);					
				}else if(PanelBp.getInstance().txtAddrDesc().getText().length()==0 &&
					PanelBp.getInstance().txtAddr().getText().length()>0){
					txtProblems.setText("Deskripsi Alamat belum diisi !");
					jButton2.setEnabled(false);					
				}					
			}

			public void keyTyped(KeyEvent e) {
			}

			public void keyPressed(KeyEvent e) {
			}
		};
		PanelBp.getInstance().txtAddrDesc().addKeyListener(listener);
		PanelBp.getInstance().txtAddr().addKeyListener(listener);
		
		
		
	}
	
	/**
	 * Enter on a focused button does the same as clicking it: next, back or cancel. WHEN_FOCUSED
	 * limits the key to the button that currently has focus.
	 */
	private void initListener() {
		this.jButton2.addActionListener(new ActionListener() {
		public void actionPerformed(ActionEvent e) {
		    ActionNext();
		  }
		});
		this.jButton3.addActionListener(new ActionListener() {
		public void actionPerformed(ActionEvent e) {
		    ActionPrev();
		  }
		});
		this.jButton2.registerKeyboardAction(new ActionListener() {
	      public void actionPerformed(ActionEvent e) {
	        ActionNext();
	      }
	    },
	    KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0, false),
	    JComponent.WHEN_FOCUSED);

		this.jButton3.registerKeyboardAction(new ActionListener() {
	      public void actionPerformed(ActionEvent e) {
	        ActionPrev();
	      }
	    },
	    KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0, false),
	    JComponent.WHEN_FOCUSED);

	    // Cancel already has its click handler from initComponents, so only the Enter binding is
	    // added here.
	    this.jButton1.registerKeyboardAction(new ActionListener() {
	      public void actionPerformed(ActionEvent e) {
	    	  doCancel();
	      }
	    },
	    KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0, false),
	    JComponent.WHEN_FOCUSED);
		
	}

	/**
	 * On the bill step the next button saves instead of advancing, so step stays at 2 and
	 * stateList index 3 is not reached from here. The order matters: old rows are cleared, one
	 * fresh row per table is added, and only then does doSave write to them.
	 */
	private void ActionNext() {
		boolean exist=PanelNopol.getInstance().isExist();
		if(stateList[getStep()].equalsIgnoreCase("bill")){
                    try {
                        doDeleteAll(exist);
                        doNew(exist);
                        doSave(exist);
                    } catch (Exception ex) {
                        Exceptions.printStackTrace(ex);
                    }
		}else{
			nextStep();
			doStep();
			enableButton();
		}
	}

	/**
	 * Moves back by one or two steps and redraws. No data is saved or cleared, so the panels keep
	 * what was typed.
	 */
	private void ActionPrev() {
		prevStep();
		doStep();
		enableButton();
	}	

        private JPanel BackPanel;
        private JButton jButton1;
        private JButton jButton2;
        private JButton jButton3;
        private JLabel jLabel1;
        private JSeparator jSeparator1;
        private JSeparator jSeparator2;
        /**
         * Always refers to the step panel currently in BackPanel's layout, as setmainPanel
         * requires.
         */
        private JPanel mainPanel;
        private JLabel txtProblems;

}

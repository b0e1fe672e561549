/*
 * Tests the payment dialog on a saved work-order sale. savedSale seeds two EDC machines and a
 * bill, opens the sale form through the host's sales factory, adds one item and saves. Each test
 * then opens the dialog with "Pembayaran" and fills its fields by screen position. The tests check
 * the totals the dialog shows, the salecrcv rows it writes and the bill's pay status. They cover
 * cash with a debit card, a card with no machine, change on overpayment, and replacing the
 * receipts with a credit card.
 */
package com.galdenix.beebengkel.ui;

import static com.galdenix.beebengkel.Gui.answer;
import static com.galdenix.beebengkel.Gui.button;
import static com.galdenix.beebengkel.Gui.find;
import static com.galdenix.beebengkel.Gui.onEdt;
import static com.galdenix.beebengkel.Gui.opened;
import static com.galdenix.beebengkel.Gui.rows;
import static com.galdenix.beebengkel.Gui.sql;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.bee.ui.factory.form.SalesFormFactory;
import com.galdenix.beebengkel.Gui;
import com.galdenix.lib.dbswing.JBdbTable;

import java.awt.Window;
import java.text.NumberFormat;
import java.util.List;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import net.sf.jasperreports.view.JasperViewer;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class DlgBengkelPaymentTest {

    // the dialog's text fields, in their order on screen
    private static final int CASH = 0, DEBIT = 1, CREDIT = 2, DEBIT_CARD = 4, CREDIT_CARD = 5, CREDIT_REF = 6;
    /**
     * A fresh sale form is opened before each test and disposed after it.
     */
    private FrmSaleBengkel frm;

    /**
     * A work order of 150,000 for the vehicle B 1234 XY, sold from the host's sales menu and saved;
     * a debit and a credit EDC machine.
     */
    static FrmSaleBengkel savedSale() throws Exception {
        FrmSaleBengkelTest.clearSales();
        sql("DELETE FROM sugest");
        // Both machines use cash account KAS. BCA1 is a debit ("DC") and MDR1 a credit ("CC")
        // machine, and the tests pick them by their names.
        sql("DELETE FROM edc");
        sql("INSERT INTO edc (edcid, cashid, edcname, edctype) VALUES ('BCA1', 'KAS', 'EDC BCA', 'DC'),"
                + " ('MDR1', 'KAS', 'EDC Mandiri', 'CC')");
        // One bill is inserted per car row, and the later checks on bill expect exactly one row.
        sql("INSERT INTO bill (billno, bpid, carid, carnopol, carkm, billdate, srepid)"
                + " SELECT 'B01', 'C01', carid, carnopol, 10000, CURRENT_DATE, 'M01' FROM car");
        // Adds the sales form to the main window as the host's menu does, so that Gui.frame can
        // find it.
        onEdt(() -> ScreenManager.getMainFrame().addInternalFrame(
                SalesFormFactory.getDefault().createSalesForm().getFormComponent()));
        FrmSaleBengkel frm = Gui.frame(FrmSaleBengkel.class);
        JBdbTable lines = find(frm, JBdbTable.class).get(0);
        onEdt(() -> {
            frm.doNewFromBill("B01", "B 1234 XY", "C01", new java.sql.Date(System.currentTimeMillis()), "M01", null);
            button(frm, "Tambah Item").doClick();
            // Finds the item column by its caption, so the test does not depend on column order.
            for (int c = 0; c < lines.getColumnCount(); c++) {
                if ("Kode Item".equals(lines.getColumnName(c))) {
                    lines.setValueAt("SRV91", 0, c);
                }
            }
        });
        // "Save" answers the save confirmation, and the box that follows must read "Saved, OK !".
        answer(() -> button(frm, "Simpan").doClick(), "Save");
        assertEquals("Saved, OK !", answer(() -> { }, "OK"));
        return frm;
    }

    /** Runs a handler that shows a message box over a dialog, presses its OK and returns the message. */
    static String message(Runnable r) throws Exception {
        // Gui.answer would take the payment dialog itself, since it is already a showing JDialog.
        // Here a dialog counts only once it holds a JOptionPane.
        SwingUtilities.invokeLater(r);
        for (int i = 0; i < 200; i++) {
            for (Window w : Window.getWindows()) {
                if (w instanceof JDialog && w.isShowing() && !find((JDialog) w, JOptionPane.class).isEmpty()) {
                    // Gives the box time to finish showing before its button is pressed.
                    Thread.sleep(100);
                    String[] message = new String[1];
                    onEdt(() -> {
                        message[0] = String.valueOf(find((JDialog) w, JOptionPane.class).get(0).getMessage());
                        button((JDialog) w, "OK").doClick();
                    });
                    return message[0];
                }
            }
            Thread.sleep(50);
        }
        throw new AssertionError("no message box was shown");
    }

    @BeforeEach
    void open() throws Exception {
        // the workstation's cash account, which a new sale is paid into
        System.setProperty("local.CashID", "KAS");
        frm = savedSale();
    }

    @AfterEach
    void close() throws Exception {
        onEdt(() -> frm.dispose());
    }

    private DlgBengkelPayment payment() throws Exception {
        // The payment dialog is modal, so opened clicks later and waits for it.
        return opened(() -> button(frm, "Pembayaran").doClick(), DlgBengkelPayment.class);
    }

    private static void type(DlgBengkelPayment dlg, int field, String text) throws Exception {
        // field is an index into the dialog's text fields in screen order, as the constants give.
        onEdt(() -> find(dlg, JTextField.class).get(field).setText(text));
    }

    /** The value shown beside a caption of the dialog. */
    private static String shown(DlgBengkelPayment dlg, String caption) {
        // Finds the caption, then the first other label whose vertical span holds the caption's
        // middle. For a caption at y 40 with height 20 the middle is 50, so a label spanning y 38
        // to 62 is taken.
        JLabel label = find(dlg, JLabel.class).stream().filter(l -> caption.equals(l.getText())).findFirst().get();
        int middle = label.getY() + label.getHeight() / 2;
        return find(dlg, JLabel.class).stream().filter(l -> l != label && l.getY() <= middle && middle <= l.getY() + l.getHeight())
                .findFirst().get().getText();
    }

    @Test
    void aSaleIsPaidInCashAndByDebitCard() throws Exception {
        // The bill is unpaid before any payment.
        assertEquals(List.of("N"), rows("SELECT paystatus FROM bill"));
        DlgBengkelPayment dlg = payment();
        // Uses the default locale's NumberFormat, as the dialog does.
        assertEquals(NumberFormat.getInstance().format(150000), shown(dlg, "Total"));
        // Cash 100,000 plus debit 50,000 equals the 150,000 total, so the change is 0. The first
        // combo box is the debit machine.
        type(dlg, CASH, "100000");
        type(dlg, DEBIT, "50000");
        type(dlg, DEBIT_CARD, "4111222233334444");
        onEdt(() -> find(dlg, JComboBox.class).get(0).setSelectedItem("EDC BCA"));
        assertEquals(NumberFormat.getInstance().format(150000), shown(dlg, "Dibayar"));
        assertEquals(NumberFormat.getInstance().format(0), shown(dlg, "Kembali"));

        // the nota preview is asked for
        JasperViewer viewer = opened(() -> button(dlg, "OK").doClick(), JasperViewer.class);
        onEdt(viewer::dispose);
        // Receipts are numbered from 1, the cash row has no machine or card, and amounts are
        // stored with two decimals.
        assertEquals(List.of("1|CASH|null|100000.00|null", "2|DC|BCA1|50000.00|4111222233334444"),
                rows("SELECT rcvno, rcvtype, edcid, rcvamt, cardno FROM salecrcv ORDER BY rcvno"));
        assertEquals(List.of("Y"), rows("SELECT paystatus FROM bill"));
    }

    @Test
    void receiptsAreKeptByKindWithTheChangeAndACardNeedsItsMachine() throws Exception {
        DlgBengkelPayment dlg = payment();
        onEdt(() -> find(dlg, JCheckBox.class).get(0).setSelected(false));
        type(dlg, DEBIT, "50000");
        // A debit amount with no debit machine is refused, and nothing is written.
        assertEquals("EDC Debit belum dipilih !", message(() -> button(dlg, "OK").doClick()));
        assertEquals(List.of(), rows("SELECT * FROM salecrcv"));

        // more cash than the total: the change is given back
        type(dlg, DEBIT, "0");
        // Cash 200,000 against the 150,000 total gives 50,000 change, which is stored as a CHG row
        // on KAS beside the CASH row.
        type(dlg, CASH, "200000");
        assertEquals(NumberFormat.getInstance().format(50000), shown(dlg, "Kembali"));
        onEdt(() -> button(dlg, "OK").doClick());
        Thread.sleep(300);
        assertEquals(List.of("CASH|KAS|200000.00", "CHG|KAS|50000.00"),
                rows("SELECT rcvtype, cashid, rcvamt FROM salecrcv ORDER BY rcvno"));

        // paid again by credit card, of a card type: the receipts are replaced
        DlgBengkelPayment again = payment();
        // Reopening shows the cash stored by the earlier payment.
        assertEquals("200000.00", find(again, JTextField.class).get(CASH).getText());
        type(again, CASH, "0");
        type(again, CREDIT, "150000");
        type(again, CREDIT_CARD, "5500111122223333");
        type(again, CREDIT_REF, "778899");
        onEdt(() -> {
            // The second combo box is the credit machine and the third the card type. "Visa" is
            // stored as VISA.
            find(again, JComboBox.class).get(1).setSelectedItem("EDC Mandiri");
            find(again, JComboBox.class).get(2).setSelectedItem("Visa");
            button(again, "OK").doClick();
        });
        Thread.sleep(300);
        // Only the credit row remains, so the earlier CASH and CHG rows were replaced.
        assertEquals(List.of("CC|MDR1|150000.00|5500111122223333|778899|VISA"),
                rows("SELECT rcvtype, edcid, rcvamt, cardno, trefno, cctype FROM salecrcv"));
        assertEquals(List.of("Y"), rows("SELECT paystatus FROM bill"));
    }
}

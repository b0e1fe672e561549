/*
 * Exercises the workshop queue form end to end against the database. Work orders are seeded with
 * SQL or made through the wizard, the PKB dialog, an imported appointment or an imported sales
 * order, and are then read back as queue buttons, list rows and table rows. Before each test,
 * clearQueue empties the tables and seeds one customer with one car and one mechanic; the form
 * opened by openQueue is disposed afterward. Helpers find components by class, caption or colour,
 * and fire the key and action events the forms listen to. Message boxes are answered from the test
 * thread while the handler that raised them waits on the event thread.
 */
package com.galdenix.beebengkel.ui;

import static com.galdenix.beebengkel.Gui.button;
import static com.galdenix.beebengkel.Gui.find;
import static com.galdenix.beebengkel.Gui.onEdt;
import static com.galdenix.beebengkel.Gui.opened;
import static com.galdenix.beebengkel.Gui.rows;
import static com.galdenix.beebengkel.Gui.sql;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.galdenix.bee.bl.BPList;
import com.galdenix.bee.bl.SRepList;
import com.galdenix.beebengkel.Gui;
import com.galdenix.beebengkel.ui.Action.Antrian.AntrianActionImp;
import com.galdenix.beebengkel.ui.mySwing.BTextFilterInteger;
import com.galdenix.core.ui.touch.TouchButton;
import com.galdenix.lib.dbswing.JBdbTable;
import com.galdenix.lib.dbswing.JBdbTextField;
import com.borland.dbswing.JdbTextArea;
import com.borland.dbswing.JdbTextField;

import java.awt.event.KeyEvent;
import java.time.LocalDate;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JRadioButton;
import javax.swing.JTabbedPane;
import javax.swing.MenuElement;
import javax.swing.MenuSelectionManager;
import javax.swing.text.JTextComponent;

import net.sf.jasperreports.engine.JRPrintPage;
import net.sf.jasperreports.engine.JRPrintText;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.view.JasperViewer;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class FrmAntrianTest {

    private FrmAntrian frm;

    /** A customer with the vehicle B 1234 XY at 1000 km, and a mechanic. */
    static void clearQueue() throws Exception {
        // Link and detail tables such as billsale, saledwo and saled come before bill and sale, so
        // their rows are gone before the rows they name.
        for (String table : new String[]{"billsale", "bill", "saledwo", "saled", "salecrcv", "sale", "appoint", "srep", "item"}) {
            sql("DELETE FROM " + table);
        }
        FrmBussinessPartnerBengkelTest.clearPartners();
        sql("INSERT INTO bp (bpid, bpname) VALUES ('CASH', 'Cash'), ('C01', 'Joko')");
        sql("INSERT INTO car (bpid, carnopol, carkm, cardesc) VALUES ('C01', 'B 1234 XY', 1000, 'Jazz merah')");
        sql("INSERT INTO srep (srepid, srepname) VALUES ('M01', 'Budi')");
        // The partner and mechanic lists are reloaded after the inserts, so the pickers the forms
        // fill from hold the new rows.
        BPList.getInstance().Load();
        SRepList.getInstance().Load();
    }

    @BeforeEach
    void open() throws Exception {
        clearQueue();
    }

    @AfterEach
    void close() throws Exception {
        if (frm != null) {
            onEdt(() -> frm.dispose());
        }
    }

    /** Opens the queue from the host menu's action. */
    private void openQueue() throws Exception {
        // The action runs on the event thread with a null event; the queue frame it opens is then
        // found by class and kept, so close can dispose it.
        onEdt(() -> new AntrianActionImp().actionPerformed(null));
        frm = Gui.frame(FrmAntrian.class);
    }

    /** The item of that text on the popup menu that shows. */
    static JMenuItem menuItem(String text) {
        // Only popups on the default menu manager's selection path are searched, so the menu must
        // already be showing, for example after the "Baru" click; otherwise an AssertionError is
        // thrown.
        for (MenuElement e : MenuSelectionManager.defaultManager().getSelectedPath()) {
            if (e instanceof JPopupMenu) {
                for (JMenuItem item : find((JPopupMenu) e, JMenuItem.class)) {
                    if (text.equals(item.getText())) {
                        return item;
                    }
                }
            }
        }
        throw new AssertionError("no menu item " + text);
    }

    /** Types into a field and lets go of the last key, as the wizard listens for. */
    static void type(JTextComponent field, String text) {
        // setText fires no key event, so a bare KEY_RELEASED with an undefined key and char is
        // dispatched straight to the field; the text is already in place when the listener reads
        // it.
        field.setText(text);
        field.dispatchEvent(new KeyEvent(field, KeyEvent.KEY_RELEASED, System.currentTimeMillis(), 0,
                KeyEvent.VK_UNDEFINED, KeyEvent.CHAR_UNDEFINED));
    }

    /** The first row's value in the column of that caption. */
    static Object value(JBdbTable table, String caption) {
        // Columns are scanned in view order and only row 0 is read, so the table must hold at
        // least one row.
        for (int c = 0; c < table.getColumnCount(); c++) {
            if (caption.equals(table.getColumnName(c))) {
                return table.getValueAt(0, c);
            }
        }
        throw new AssertionError("no column " + caption);
    }

    /** Runs a handler that shows a message box over a dialog, and answers it with the button of that text. */
    static String answer(Runnable r, String buttonText) throws Exception {
        // The handler is queued rather than run here because the modal box it shows would block
        // this thread. The test thread instead polls every window for a showing JOptionPane, up to
        // 200 rounds 50 ms apart, about ten seconds in all.
        javax.swing.SwingUtilities.invokeLater(r);
        for (int i = 0; i < 200; i++) {
            for (java.awt.Window w : java.awt.Window.getWindows()) {
                if (w.isShowing() && !find((java.awt.Container) w, javax.swing.JOptionPane.class).isEmpty()) {
                    // Pauses before the box is touched; the message is read and the button clicked
                    // in one event-thread task, so the returned text is that box's own message.
                    Thread.sleep(100);
                    String[] message = new String[1];
                    onEdt(() -> {
                        message[0] = String.valueOf(find((java.awt.Container) w, javax.swing.JOptionPane.class).get(0).getMessage());
                        button((java.awt.Container) w, buttonText).doClick();
                    });
                    // what the handler does once the box is gone
                    onEdt(() -> { });
                    return message[0];
                }
            }
            Thread.sleep(50);
        }
        throw new AssertionError("no message box was shown");
    }

    /** The only component of exactly that class, or of that class and enabled state when there are more. */
    static <T extends JComponent> T exact(java.awt.Container root, Class<T> type, boolean... enabled) {
        // The match is on the exact class, not subclasses. The enabled varargs is optional and
        // only its first flag is used: the PKB page has an enabled km field and a disabled last-km
        // field of the same class, told apart by passing true or false.
        List<T> found = find(root, type).stream().filter(c -> c.getClass() == type
                && (enabled.length == 0 || c.isEnabled() == enabled[0])).toList();
        assertEquals(1, found.size(), type.getSimpleName());
        return found.get(0);
    }

    /** New > "New Antrian": the wizard. */
    private WizardBill openWizard() throws Exception {
        // "Baru" only shows the popup; the item is clicked while that popup is on the selection
        // path that menuItem reads.
        onEdt(() -> button(frm, "Baru").doClick());
        return opened(() -> menuItem("New Antrian").doClick(), WizardBill.class);
    }

    /** Types the plate and presses Enter. */
    private static void enterPlate(String plate) {
        // The plate is set, Enter is posted through the field's action listeners, and the
        // key-release path then runs with the same text, so both kinds of listener see the plate.
        PanelNopol.getInstance().txtNopol().setText(plate);
        PanelNopol.getInstance().txtNopol().postActionEvent();
        type(PanelNopol.getInstance().txtNopol(), plate);
    }

    /** The PKB page: complaint, current km and estimate days. */
    private static void fillBill(String problem, String km, String days) {
        PanelBill panel = PanelBill.getInstance();
        exact(panel, JdbTextArea.class).setText(problem);
        // The enabled field is the current km; the disabled one shows the last km and is left
        // alone.
        exact(panel, JBdbTextField.class, true).setText(km);
        type(exact(panel, BTextFilterInteger.class), days);
    }

    private static String hint(WizardBill wizard) {
        // The hint label is found by its foreground colour; get() throws if no label has it.
        return find(wizard, JLabel.class).stream().filter(l -> l.getForeground().equals(new java.awt.Color(51, 51, 255)))
                .findFirst().get().getText();
    }

    @Test
    void theQueueShowsAButtonAndARowForEachUnpaidWorkOrder() throws Exception {
        // PKB1 is unpaid ('N') with status 'H' and a total of 250000; PKB2 is paid ('Y') with
        // status 'F'. Only PKB1 should get a button and a list row.
        sql("INSERT INTO bill (billno, bpid, bpname, carid, carnopol, billdate, estimatedate, queno, billtotal, paystatus, billstatus)"
                + " SELECT 'PKB1', 'C01', 'Joko', carid, 'B 1234 XY', CURRENT_DATE, CURRENT_DATE + 1, 1, 250000, 'N', 'H' FROM car");
        sql("INSERT INTO bill (billno, bpid, bpname, carid, carnopol, billdate, queno, paystatus, billstatus)"
                + " SELECT 'PKB2', 'C01', 'Joko', carid, 'B 1234 XY', CURRENT_DATE, 2, 'Y', 'F' FROM car");
        // PKB1's linked sale carries one service line, whose description the button shows in
        // brackets after the plate and the name.
        sql("INSERT INTO item (itemid, itemdesc, itemtype) VALUES ('SV1', 'Ganti oli', 'SERV')");
        sql("INSERT INTO sale (saleno, custid, saledate) VALUES ('S1', 'C01', CURRENT_DATE)");
        sql("INSERT INTO saled (saleno, saledno, itemid, itemdesc) VALUES ('S1', 1, 'SV1', 'Ganti oli')");
        sql("INSERT INTO billsale (billno, saleno) VALUES ('PKB1', 'S1')");
        openQueue();

        List<TouchButton> buttons = find(frm, TouchButton.class);
        assertEquals(1, buttons.size());
        assertTrue(buttons.get(0).getText().contains("(1) B 1234 XY</font><br>Joko<br>[Ganti oli]"), buttons.get(0).getText());
        assertEquals(java.awt.Color.YELLOW, buttons.get(0).getBackground());

        JBdbTable list = find(frm, JBdbTable.class).get(0);
        // Index 1 is the list tab; the table was found before the switch and is read after it.
        onEdt(() -> find(frm, JTabbedPane.class).get(0).setSelectedIndex(1));
        assertEquals(1, list.getRowCount());
        assertEquals(List.of("B 1234 XY", "Joko", "Dikerjakan"), List.of(value(list, "Nopol"), value(list, "Nama Customer"),
                value(list, "Status")));
        // Both texts are accepted, so the check holds whichever grouping separator the total is
        // formatted with.
        assertTrue(find(frm, JLabel.class).stream().anyMatch(l -> "Rp.250,000".equals(l.getText())
                || "Rp.250.000".equals(l.getText())));
    }

    @Test
    void theWizardOpensAWorkOrderForARegisteredPlate() throws Exception {
        openQueue();
        WizardBill wizard = openWizard();
        onEdt(() -> {
            // A registered plate; entering it and clicking Next run in one event-thread task.
            enterPlate("B 1234 XY");
            button(wizard, "Lanjutkan >").doClick();
        });
        // straight to the PKB page, the km starting at the vehicle's last
        assertEquals("1000", exact(PanelBill.getInstance(), JBdbTextField.class, false).getText());
        onEdt(() -> fillBill("AC tidak dingin", "1500", "2"));
        // Save's confirmation box is answered with OK, and its text is returned for the check.
        assertEquals("Saved, OK !", answer(() -> button(wizard, "Save").doClick(), "OK"));
        // Expected row: queue number 1, the typed 1500 in carkm, the last km 1000 kept in
        // carkmpast, waitid 'W', servstatusid 'N', and an estimate date of today plus the 2 days
        // typed.
        assertEquals(List.of("1|C01|Joko|B 1234 XY|AC tidak dingin|1500.00|1000.00|W|N|2|" + LocalDate.now().plusDays(2)),
                rows("SELECT queno, bpid, bpname, carnopol, problem, carkm, carkmpast, waitid, servstatusid, estimateday,"
                        + " estimatedate FROM bill"));
        assertEquals(1, find(frm, TouchButton.class).size());
    }

    @Test
    void theWizardSavesANewCustomerOrANewCarOfAKnownOneAndHintsWhatIsMissing() throws Exception {
        openQueue();
        WizardBill wizard = openWizard();
        AbstractButton next = button(wizard, "Lanjutkan >");
        assertEquals("Harap masukan nopol kendaraan !", hint(wizard));
        // An empty plate keeps the same hint and leaves "Lanjutkan >" disabled.
        onEdt(() -> type(PanelNopol.getInstance().txtNopol(), ""));
        assertEquals("Harap masukan nopol kendaraan !", hint(wizard));
        assertFalse(next.isEnabled());

        // a new customer: name, brand and model, address and phone
        onEdt(() -> {
            // An unregistered plate leads to the customer page instead of straight to the PKB
            // page.
            enterPlate("B 999 ZZ");
            next.doClick();
        });
        PanelBp bp = PanelBp.getInstance();
        assertEquals("Harap masukan nama customer !", hint(wizard));
        assertFalse(next.isEnabled());
        // a full address does not stand in for the name
        onEdt(() -> {
            type(bp.txtAddr(), "Jl. Mawar 1");
            type(bp.txtAddrDesc(), "Rumah");
        });
        assertEquals("Harap masukan nama customer !", hint(wizard));
        assertFalse(next.isEnabled());
        onEdt(() -> {
            // The address fields are cleared first, so the hints that follow come from the name,
            // model and address rules in turn.
            bp.txtAddr().setText("");
            bp.txtAddrDesc().setText("");
            type(bp.txtCustomer(), "Siti");
            // Only the model is set; the brand box follows it, as the HND check below shows.
            exact(bp, pikCModel.class).setKeyValue("JZ");
            type(bp.txtAddrDesc(), "Rumah");
        });
        assertEquals("HND", exact(bp, JCboCBrand.class).getKeyValue());
        // With a name and model set, the missing address is reported before its description, and
        // Next is enabled only once both are typed.
        assertEquals("Alamat belum diisi !", hint(wizard));
        assertFalse(next.isEnabled());
        onEdt(() -> {
            bp.txtAddrDesc().setText("");
            type(bp.txtAddr(), "Jl. Mawar 1");
        });
        assertEquals("Deskripsi Alamat belum diisi !", hint(wizard));
        onEdt(() -> type(bp.txtAddrDesc(), "Rumah"));
        assertTrue(next.isEnabled());
        onEdt(() -> {
            bp.txtTelp().setText("0811");
            next.doClick();
            // The km is 0 for a new car; 3 days gives an estimate date three days ahead.
            fillBill("Rem bunyi", "0", "3");
        });
        assertEquals("Saved, OK !", answer(() -> button(wizard, "Save").doClick(), "OK"));
        // The new partner's id is generated, so it is read back and the expected values are built
        // from it: the car is numbered id + "C-1", and the address and the contact id + "-1".
        String bpid = rows("SELECT bpid FROM bp WHERE bpname = 'Siti'").get(0);
        assertEquals(List.of(bpid + "C-1|" + bpid + "|HND|JZ"), rows("SELECT carno, bpid, cbrandid, cmodelid FROM car WHERE carnopol = 'B 999 ZZ'"));
        assertEquals(List.of("CUST"), rows("SELECT bptype FROM bpbptype WHERE bpid = '" + bpid + "'"));
        assertEquals(List.of(bpid + "-1|Rumah|Jl. Mawar 1|0811"), rows("SELECT addrno, addrname, addr, phone FROM addr WHERE bpid = '" + bpid + "'"));
        assertEquals(List.of(bpid + "-1|Siti|0811"), rows("SELECT contid, contname, phone FROM bpcontact WHERE bpid = '" + bpid + "'"));
        // The new partner gets the CUST type and one default IDR account row.
        assertEquals(List.of("IDR|t"), rows("SELECT crcid, isdefault FROM bpacc WHERE bpid = '" + bpid + "'"));
        assertEquals(List.of(bpid + "|Siti|Rem bunyi|3|" + LocalDate.now().plusDays(3)),
                rows("SELECT bpid, bpname, problem, estimateday, estimatedate FROM bill WHERE carnopol = 'B 999 ZZ'"));

        // a new car of a known customer: the customer must be chosen
        WizardBill second = openWizard();
        AbstractButton next2 = button(second, "Lanjutkan >");
        PanelNopol nopol = PanelNopol.getInstance();
        // The "Customer lama" radio switches the plate page to picking an existing customer.
        JRadioButton known = find(nopol, JRadioButton.class).stream().filter(b -> "Customer lama".equals(b.getText())).findFirst().get();
        onEdt(() -> {
            enterPlate("B 777 AA");
            known.doClick();
            // The plate is typed again so the key-release listener re-evaluates the hint after the
            // radio change.
            type(nopol.txtNopol(), "B 777 AA");
        });
        assertEquals("Customer lama harus dipilih !", hint(second));
        assertFalse(next2.isEnabled());
        onEdt(() -> {
            nopol.getPikCust().setKeyValue("C01");
            // After the customer is chosen, the plate is typed once more so the page re-checks and
            // enables Next.
            type(nopol.txtNopol(), "B 777 AA");
        });
        assertTrue(next2.isEnabled());
        onEdt(() -> {
            next2.doClick();
            fillBill("Ganti oli", "20000", "1");
        });
        assertEquals("Saved, OK !", answer(() -> button(second, "Save").doClick(), "OK"));
        // the customer's second car
        assertEquals(List.of("C01C-2|C01"), rows("SELECT carno, bpid FROM car WHERE carnopol = 'B 777 AA'"));
        assertEquals(List.of("C01|Joko|Ganti oli|20000.00|1"),
                rows("SELECT bpid, bpname, problem, carkm, estimateday FROM bill WHERE carnopol = 'B 777 AA'"));
        // Both saved work orders now show as queue buttons.
        assertEquals(2, find(frm, TouchButton.class).size());
    }

    /** A work order of B 1234 XY: 1000 km last time, 1200 km now, done in 2 days. */
    private static void workOrder() throws Exception {
        // The work order is inserted with mechanic M01, so the edit test can check the mechanic's
        // name through srepname.
        sql("INSERT INTO bill (billno, bpid, bpname, carid, carnopol, problem, carkm, carkmpast, billdate, estimateday,"
                + " estimatedate, queno, srepid) SELECT 'PKB1', 'C01', 'Joko', carid, 'B 1234 XY', 'Rem bunyi', 1200, 1000,"
                + " CURRENT_DATE, 2, CURRENT_DATE + 2, 1, 'M01' FROM car");
    }

    /** The list tab, its first row chosen, and Edit PKB: the PKB dialog. */
    private DlgNewBillBengkel editFromList() throws Exception {
        onEdt(() -> {
            find(frm, JTabbedPane.class).get(0).setSelectedIndex(1);
            // Row 0 is selected, so Edit PKB acts on the only work order.
            find(frm, JBdbTable.class).get(0).changeSelection(0, 0, false, false);
        });
        return opened(() -> button(frm, "Edit PKB").doClick(), DlgNewBillBengkel.class);
    }

    /** The dialog's bound text field that shows that value. */
    private static JdbTextField showing(DlgNewBillBengkel dlg, String value) {
        // Fields are found by the text they show, for example "1200.00" for the seeded current km;
        // get() throws if no field shows it.
        return find(dlg, JdbTextField.class).stream().filter(f -> value.equals(f.getText())).findFirst().get();
    }

    @Test
    void aWorkOrderIsEditedFromTheList() throws Exception {
        workOrder();
        openQueue();
        DlgNewBillBengkel dlg = editFromList();
        BTextFilterInteger days = exact(dlg, BTextFilterInteger.class);
        // The days field shows the seeded estimateday of 2.
        assertEquals("2", days.getText());
        onEdt(() -> {
            exact(dlg, JdbTextArea.class).setText("Rem bunyi, AC tidak dingin");
            showing(dlg, "1200.00").setText("1500");
            type(days, "3");
        });
        assertEquals("Saved, OK !", answer(() -> button(dlg, "OK").doClick(), "OK"));
        assertFalse(dlg.isShowing());
        // Typing 3 days recomputes the estimate date as today plus 3, and the row keeps its
        // mechanic.
        assertEquals(List.of("Rem bunyi, AC tidak dingin|1500.00|3|" + LocalDate.now().plusDays(3) + "|Budi"),
                rows("SELECT problem, carkm, estimateday, estimatedate, srepname FROM bill"));
    }

    @Test
    void aWorkOrderIsDeletedFromTheQueue() throws Exception {
        workOrder();
        openQueue();
        // Clicking the queue button shows its popup menu.
        onEdt(() -> find(frm, TouchButton.class).get(0).doClick());
        // The confirmation's message is "Hapus PKB" and Yes deletes. The "Deleted" box that
        // follows appears by itself, so it is answered with an empty action.
        assertEquals("Hapus PKB", answer(() -> menuItem("Delete PKB").doClick(), "Yes"));
        assertEquals("Deleted, OK !", answer(() -> { }, "OK"));
        assertEquals(List.of(), rows("SELECT billno FROM bill"));
        assertEquals(0, find(frm, TouchButton.class).size());
    }

    @Test
    void theHistoryShowsTheVehiclesLastSales() throws Exception {
        workOrder();
        // six sales, S6 the latest: the last five are shown
        sql("INSERT INTO sale (saleno, custid, saledate, carid, isdraft, total) SELECT 'S' || g, 'C01', CURRENT_DATE - 6 + g,"
                + " carid, false, 150000 FROM car, generate_series(1, 6) g");
        sql("INSERT INTO billsale (billno, saleno) VALUES ('PKB1', 'S6')");
        openQueue();
        DlgNewBillBengkel dlg = editFromList();
        JasperViewer viewer = opened(() -> button(dlg, "History").doClick(), JasperViewer.class);
        // The report is read from the dialog's private jasperPrint field by reflection, and every
        // text element of every page is collected.
        java.lang.reflect.Field field = DlgNewBillBengkel.class.getDeclaredField("jasperPrint");
        field.setAccessible(true);
        JasperPrint print = (JasperPrint) field.get(dlg);
        List<String> texts = new java.util.ArrayList<>();
        for (JRPrintPage page : print.getPages()) {
            page.getElements().stream().filter(e -> e instanceof JRPrintText).forEach(e -> texts.add(((JRPrintText) e).getFullText()));
        }
        assertTrue(texts.containsAll(List.of("B 1234 XY", "Joko", "S6", "S2", "Rem bunyi")), texts.toString());
        // S2 to S6 are the five latest sales; S1, the oldest, is left out.
        assertFalse(texts.contains("S1"), texts.toString());
        onEdt(() -> {
            // The viewer windows are disposed before the dialog is cancelled, so none outlives the
            // test.
            for (java.awt.Window w : java.awt.Window.getWindows()) {
                if (w instanceof JasperViewer) {
                    w.dispose();
                }
            }
            button(dlg, "Batal").doClick();
        });
    }

    @Test
    void aWorkOrderIsNotSavedBelowItsLastKmOrWithoutAPlate() throws Exception {
        workOrder();
        openQueue();
        DlgNewBillBengkel dlg = editFromList();
        // 900 is below the last km of 1000, so saving is refused and the dialog stays open.
        onEdt(() -> showing(dlg, "1200.00").setText("900"));
        assertEquals("Save Gagal !\nKm lalu tidak boleh lebih besar dari Km kini !",
                answer(() -> button(dlg, "OK").doClick(), "OK"));
        assertTrue(dlg.isShowing());
        // Clearing the plate picker makes the next save fail on the empty plate.
        onEdt(() -> exact(dlg, PikCustBengkel.class).setKeyValue(null));
        assertEquals("Save Gagal !\nNopol tidak boleh kosong !", answer(() -> button(dlg, "OK").doClick(), "OK"));
        onEdt(() -> button(dlg, "Batal").doClick());
        // Neither refused save nor the cancel changed the stored row.
        assertEquals(List.of("1200.00|B 1234 XY"), rows("SELECT carkm, carnopol FROM bill"));

        // once the work order has a sale, its plate stays as it is
        sql("INSERT INTO sale (saleno, custid, saledate) VALUES ('S1', 'C01', CURRENT_DATE)");
        sql("INSERT INTO billsale (billno, saleno) VALUES ('PKB1', 'S1')");
        onEdt(() -> button(frm, "Refresh").doClick());
        DlgNewBillBengkel withSale = editFromList();
        // With a linked sale, the plate picker and the field showing the work order number are
        // disabled.
        assertFalse(exact(withSale, PikCustBengkel.class).isEnabled());
        assertFalse(showing(withSale, "PKB1").isEnabled());
        onEdt(() -> button(withSale, "Batal").doClick());
    }

    /** The sales form's plate: the plain text field beside the "No. Polisi" label. */
    private static String plate(FrmSaleBengkel sale) {
        for (JLabel label : find(sale, JLabel.class)) {
            if ("No. Polisi".equals(label.getText())) {
                for (java.awt.Component c : label.getParent().getComponents()) {
                    // Only a component of exactly JTextField's class matches, so bound or
                    // subclassed fields in the same panel are skipped.
                    if (c.getClass() == javax.swing.JTextField.class) {
                        return ((javax.swing.JTextField) c).getText();
                    }
                }
            }
        }
        throw new AssertionError("no plate field");
    }

    /** Penjualan on the list's first row: the sales form it opens. */
    private FrmSaleBengkel saleFromList() throws Exception {
        onEdt(() -> {
            find(frm, JTabbedPane.class).get(0).setSelectedIndex(1);
            find(frm, JBdbTable.class).get(0).changeSelection(0, 0, false, false);
            // The sales form opens as a frame and is looked up by class after the click.
            button(frm, "Penjualan").doClick();
        });
        return Gui.frame(FrmSaleBengkel.class);
    }

    @Test
    void theSaleOfAWorkOrderIsStartedFromItThenOpenedAndOncePaidTheWorkOrderLeavesTheQueue() throws Exception {
        sql("INSERT INTO item (itemid, itemdesc, itemtype, unit1, price) VALUES ('SRV91', 'Servis Berkala', 'SERV', 'JOB', 150000)");
        // The item list is reloaded so the sales form's item lookup knows SRV91.
        com.galdenix.bee.bl.ItemList.getInstance().Load();
        sql("INSERT INTO bill (billno, bpid, bpname, carid, carnopol, billdate, queno, srepid)"
                + " SELECT 'PKB8', 'C01', 'Joko', carid, 'B 1234 XY', CURRENT_DATE, 1, 'M01' FROM car");
        openQueue();
        FrmSaleBengkel sale = saleFromList();
        assertEquals("B 1234 XY", plate(sale));
        JBdbTable lines = find(sale, JBdbTable.class).get(0);
        onEdt(() -> {
            button(sale, "Tambah Item").doClick();
            for (int c = 0; c < lines.getColumnCount(); c++) {
                if ("Kode Item".equals(lines.getColumnName(c))) {
                    // Tambah Item adds a line at row 0, and its "Kode Item" cell is found by
                    // caption, so the column's position does not matter.
                    lines.setValueAt("SRV91", 0, c);
                }
            }
        });
        // Simpan asks how to save and "Save Draft" is chosen; the "Saved" box that follows is
        // answered with an empty action.
        answer(() -> button(sale, "Simpan").doClick(), "Save Draft");
        assertEquals("Saved, OK !", answer(() -> { }, "OK"));
        String saleno = rows("SELECT saleno FROM sale").get(0);
        assertEquals(List.of("PKB8|" + saleno), rows("SELECT billno, saleno FROM billsale"));
        // The sale takes the customer and plate of PKB8, and today's date.
        assertEquals(List.of(saleno + "|C01|B 1234 XY|" + LocalDate.now()), rows("SELECT saleno, custid, carnopol, saledate FROM sale"));
        onEdt(sale::dispose);

        // the sale is paid in cash; Penjualan now opens it, and saving it for good settles the work order
        sql("INSERT INTO salecrcv (saleno, rcvno, rcvtype, rcvamt) VALUES ('" + saleno + "', 1, 'CASH', 150000)");
        FrmSaleBengkel again = saleFromList();
        assertEquals(1, find(again, JBdbTable.class).get(0).getRowCount());
        // This time "Save" is chosen, which marks PKB8 as paid ('Y') with status 'F'.
        answer(() -> button(again, "Simpan").doClick(), "Save");
        assertEquals("Saved, OK !", answer(() -> { }, "OK"));
        onEdt(again::dispose);
        assertEquals(List.of("Y|F"), rows("SELECT paystatus, billstatus FROM bill"));
        onEdt(() -> button(frm, "Refresh").doClick());
        // After Refresh, the settled work order no longer has a button.
        assertEquals(0, find(frm, TouchButton.class).size());
    }

    /** Import > "Import Appointment", the appointment chosen: the PKB dialog filled from it. */
    private DlgNewBillBengkel importAppointment() throws Exception {
        onEdt(() -> button(frm, "Import").doClick());
        // OK on the appointment list opens the PKB dialog, which opened then waits for with an
        // empty action.
        DlgMakeAppointment list = opened(() -> menuItem("Import Appointment").doClick(), DlgMakeAppointment.class);
        onEdt(() -> button(list, "OK").doClick());
        return opened(() -> { }, DlgNewBillBengkel.class);
    }

    @Test
    void anAppointmentBecomesAWorkOrder() throws Exception {
        sql("INSERT INTO appoint (appid, custid, carnopol, srepid, appdate, starttime, endtime)"
                + " VALUES ('AP1', 'C01', 'B 1234 XY', 'M01', CURRENT_DATE, '09:00', '10:00')");
        openQueue();
        DlgNewBillBengkel dlg = importAppointment();
        assertEquals("B 1234 XY", exact(dlg, PikCustBengkel.class).getKeyValue());
        // The dialog is filled from the appointment: the plate picker is keyed by the plate, and
        // the mechanic is M01.
        assertEquals("M01", exact(dlg, PikSrepBengkel.class).getKeyValue());
        // cancelled, the appointment can be imported again
        onEdt(() -> button(dlg, "Batal").doClick());
        assertEquals(List.of("f"), rows("SELECT isfinish FROM appoint"));
        assertEquals(List.of(), rows("SELECT billno FROM bill"));

        DlgNewBillBengkel again = importAppointment();
        onEdt(() -> exact(again, JdbTextArea.class).setText("Servis berkala"));
        assertEquals("Saved, OK !", answer(() -> button(again, "OK").doClick(), "OK"));
        // Expected row: the partner and name come from the plate's car, km and last km are both
        // the car's 1000, apprefno names the appointment, and the estimate date is today since no
        // days were entered.
        assertEquals(List.of("C01|Joko|B 1234 XY|M01|Budi|1000.00|1000.00|Servis berkala|AP1|" + LocalDate.now()),
                rows("SELECT bpid, bpname, carnopol, srepid, srepname, carkm, carkmpast, problem, apprefno, estimatedate FROM bill"));
        // Saving marks the appointment as finished.
        assertEquals(List.of("t"), rows("SELECT isfinish FROM appoint"));
        assertEquals(1, find(frm, TouchButton.class).size());
    }

    @Test
    void anOpenSalesOrderWithAVehicleBecomesAWorkOrder() throws Exception {
        sql("DELETE FROM sod");
        sql("DELETE FROM so");
        sql("INSERT INTO so (sono, sodate, custid, carid, carnopol, total) SELECT 'SO1', CURRENT_DATE, 'C01', carid,"
                + " 'B 1234 XY', 300000 FROM car");
        // a void order and one without a vehicle are not offered
        sql("INSERT INTO so (sono, sodate, custid, carid, carnopol, isvoid) SELECT 'SO2', CURRENT_DATE, 'C01', carid,"
                + " 'B 1234 XY', true FROM car");
        sql("INSERT INTO so (sono, sodate, custid) VALUES ('SO3', CURRENT_DATE, 'C01')");
        // Each order has one line with nothing billed yet: qty 1, qtybill 0.
        sql("INSERT INTO sod (sono, sodno, itemid, qty, qtybill) VALUES ('SO1', 1, 'SV1', 1, 0), ('SO2', 1, 'SV1', 1, 0),"
                + " ('SO3', 1, 'SV1', 1, 0)");
        openQueue();
        onEdt(() -> button(frm, "Baru").doClick());
        DlgImportSOBengkel dlg = opened(() -> menuItem("New Antrian Import SO").doClick(), DlgImportSOBengkel.class);
        JBdbTable orders = find(dlg, JBdbTable.class).get(0);
        // Of the three orders, only SO1 is listed.
        assertEquals(1, orders.getRowCount());
        assertEquals("SO1", value(orders, "No. SO"));
        // The disabled km field shows the car's last km, 1000; the enabled one takes the new km.
        assertEquals("1000", exact(dlg, JBdbTextField.class, false).getText());
        onEdt(() -> {
            exact(dlg, JdbTextArea.class).setText("Pasang aksesoris");
            exact(dlg, JBdbTextField.class, true).setText("1100");
            type(exact(dlg, BTextFilterInteger.class), "1");
        });
        assertEquals("Saved, OK !", answer(() -> button(dlg, "OK").doClick(), "OK"));
        // The saved row has 1100 as carkm, 1000 as carkmpast, and today plus the 1 day typed.
        assertEquals(List.of("C01|Joko|B 1234 XY|Pasang aksesoris|1100.00|1000.00|1|" + LocalDate.now().plusDays(1)),
                rows("SELECT bpid, bpname, carnopol, problem, carkm, carkmpast, estimateday, estimatedate FROM bill"));
        assertEquals(1, find(frm, TouchButton.class).size());
    }
}

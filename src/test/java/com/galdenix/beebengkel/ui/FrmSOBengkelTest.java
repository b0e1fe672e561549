/*
 * Tests the workshop sales-order form, created through SOFormFactory and added to the main frame.
 * clearOrders empties orders, receipts, down payments, partners, cars and items, and zeroes the SO
 * and RCV counters so the first numbers are SO00001 and RC00001. byPosition orders components by
 * screen position so that fields and grids can be reached by index. newOrder enters a plate and
 * item lines. The tests cover save, open, edit and void, the down payment posted as a receipt, and
 * the refusals for an unknown plate or no items.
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

import com.galdenix.bee.bl.BPList;
import com.galdenix.bee.bl.ItemList;
import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.bee.ui.factory.form.SOFormFactory;
import com.galdenix.bee.ui.myswing.PikItem;
import com.galdenix.beebengkel.Gui;
import com.galdenix.beebengkel.util.DlgRcvDP;
import com.galdenix.lib.dbswing.JBDialog;
import com.galdenix.lib.dbswing.JBdbTable;
import com.galdenix.lib.dbswing.JBdbTextField;

import java.awt.Component;
import java.awt.Container;
import java.util.Comparator;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JTextField;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class FrmSOBengkelTest {

    private FrmSOBengkel frm;
    /** sono, carnopol, custid, sonote, qty, price, total */
    private List<JBdbTextField> fields;

    @BeforeEach
    void open() throws Exception {
        clearOrders();
        onEdt(() -> ScreenManager.getMainFrame().addInternalFrame(
                SOFormFactory.getDefault().createSOForm().getFormComponent()));
        frm = Gui.frame(FrmSOBengkel.class);
        fields = byPosition(frm, JBdbTextField.class);
    }

    @AfterEach
    void close() throws Exception {
        onEdt(() -> frm.dispose());
    }

    /** A customer with the car B 1234 XY, two items, and no orders, receipts or down payments. */
    static void clearOrders() throws Exception {
        for (String t : new String[]{"so", "sod", "dp", "rcv", "rcvs", "rcvd", "car", "bp", "item"}) {
            sql("DELETE FROM " + t);
        }
        // Zeroing lastno makes the next number 1 for each code, rendered as SO00001 and RC00001.
        sql("UPDATE transno SET lastno = 0 WHERE transcode IN ('SO', 'RCV')");
        sql("INSERT INTO bp (bpid, bpname) VALUES ('C1', 'Budi')");
        sql("INSERT INTO car (carno, bpid, carnopol) VALUES ('C1C-1', 'C1', 'B 1234 XY')");
        sql("INSERT INTO item VALUES ('OLI01', 'Oli Mesin'), ('FLT01', 'Filter Oli')");
        BPList.getInstance().Load();
        ItemList.getInstance().Load();
    }

    /** The components of that type, top to bottom and left to right. */
    static <T extends Component> List<T> byPosition(Container root, Class<T> type) {
        List<T> found = find(root, type);
        // Components are sorted top to bottom, then left to right. getLocationOnScreen works only
        // while a component is showing, so the window must be on screen.
        found.sort(Comparator.comparingInt((T c) -> c.getLocationOnScreen().y).thenComparingInt(c -> c.getLocationOnScreen().x));
        return found;
    }

    /** New, the plate, and a line of each item with its qty and price. */
    private void newOrder(String plate, String... lines) throws Exception {
        PikItem item = find(frm, PikItem.class).get(0);
        onEdt(() -> {
            button(frm, "Baru").doClick();
            fields.get(1).setText(plate);
            // lines is read in triples of item, qty and price. A length that is not a multiple of
            // 3 throws ArrayIndexOutOfBoundsException.
            for (int i = 0; i < lines.length; i += 3) {
                button(frm, "Tambah Item").doClick();
                item.setKeyValue(lines[i]);
                fields.get(4).setText(lines[i + 1]);
                fields.get(5).setText(lines[i + 2]);
            }
        });
    }

    @Test
    void anOrderIsSavedWithItsCarThenOpenedEditedAndVoided() throws Exception {
        newOrder("B 1234 XY", "OLI01", "2", "50000", "FLT01", "1", "35000");
        // The plate B 1234 XY fills in customer C1.
        assertEquals("C1", fields.get(2).getText());
        // 2 × 50000 + 1 × 35000 gives 135000.
        assertEquals("135000", fields.get(6).getText());
        assertEquals("Saved, OK !", answer(() -> button(frm, "Simpan").doClick(), "OK"));
        // carid is generated, so it is read back before building the expected row.
        int carid = Integer.parseInt(rows("SELECT carid FROM car").get(0));
        assertEquals(List.of("SO00001|C1|B 1234 XY|" + carid + "|135000.00|f"),
                rows("SELECT sono, custid, carnopol, carid, total, isvoid FROM so"));
        assertEquals(List.of("1|OLI01|2.00|50000.00|100000.00", "2|FLT01|1.00|35000.00|35000.00"),
                rows("SELECT sodno, itemid, qty, listprice, subtotal FROM sod ORDER BY sodno"));

        onEdt(() -> {
            button(frm, "Baru").doClick();
            button(frm, "Batal").doClick();
        });
        JBDialog list = opened(() -> button(frm, "Buka").doClick(), JBDialog.class);
        onEdt(() -> button(list, "OK").doClick());
        Thread.sleep(200);
        assertEquals("B 1234 XY", fields.get(1).getText());
        onEdt(() -> {
            // After reopening, the current line is OLI01, so qty 3 gives 3 × 50000 + 35000 =
            // 185000.
            button(frm, "Ubah").doClick();
            fields.get(4).setText("3");
        });
        assertEquals("Saved, OK !", answer(() -> button(frm, "Simpan").doClick(), "OK"));
        assertEquals(List.of("185000.00"), rows("SELECT total FROM so"));

        // Void keeps the order and sets isvoid to t.
        assertEquals("Void, OK !", answer(() -> button(frm, "Void").doClick(), "OK"));
        assertEquals(List.of("t"), rows("SELECT isvoid FROM so"));
    }

    @Test
    void theDownPaymentIsPostedAsAReceiptOnTheOrder() throws Exception {
        newOrder("B 1234 XY", "OLI01", "1", "80000");
        DlgRcvDP dlg = opened(() -> button(frm, "Uang Muka").doClick(), DlgRcvDP.class);
        List<JTextField> texts = byPosition(dlg, JTextField.class);
        List<JComboBox> combos = byPosition(dlg, JComboBox.class);
        // The date field defaults to the database's current_date, compared as text.
        assertEquals(rows("SELECT current_date").get(0), texts.get(0).getText());
        assertEquals("IDR", combos.get(0).getSelectedItem());
        onEdt(() -> {
            texts.get(1).setText("50000");
            // The first cash entry is the one stored as KAS in rcvd.
            combos.get(1).setSelectedIndex(0);
            button(dlg, "OK").doClick();
        });
        // The receipt is posted when the order is saved.
        assertEquals("Saved, OK !", answer(() -> button(frm, "Simpan").doClick(), "OK"));
        assertEquals(List.of("RC00001|C1|SO|SO00001|IDR|50000.00|t"),
                rows("SELECT rcvno, bpid, reftype, refno, crcid, totpaid, isautogendp FROM rcv"));
        assertEquals(List.of("50000.00"), rows("SELECT spaidamt FROM rcvs"));
        assertEquals(List.of("KAS|50000.00"), rows("SELECT cashid, rcvdamt FROM rcvd"));
        // The down payment holds 50000 with 0 used, so its balance is 50000.
        assertEquals(List.of("RC00001|50000.00|0.00|50000.00|RCV|SO|SO00001"),
                rows("SELECT paidno, dpamt, usedamt, dpbal, paidtype, reftype, refno FROM dp"));
        // the order shows its down payment as stored
        JBdbTable dp = byPosition(frm, JBdbTable.class).get(1);
        // The second grid by position holds the order's down payments.
        assertEquals(1, dp.getRowCount());
        assertEquals("RC00001", dp.getValueAt(0, 0));
    }

    @Test
    void anOrderWithoutCustomerOrItemsIsRefused() throws Exception {
        // X 9 ZZ matches no car, so no customer is filled in and both Uang Muka and Simpan refuse.
        newOrder("X 9 ZZ", "OLI01", "1", "80000");
        assertEquals("Masukkan Customer !", answer(() -> button(frm, "Uang Muka").doClick(), "OK"));
        assertEquals("Masukkan Customer !", answer(() -> button(frm, "Simpan").doClick(), "OK"));
        onEdt(() -> {
            fields.get(1).setText("B 1234 XY");
            // Hapus Item removes the only line, which brings the total to 0.
            button(frm, "Hapus Item").doClick();
        });
        assertEquals("0", fields.get(6).getText());
        assertEquals("Masukkan Item !", answer(() -> button(frm, "Simpan").doClick(), "OK"));
        assertEquals(List.of(), rows("SELECT * FROM so"));
    }
}

/*
 * Drives the workshop sales form end to end against the database, through the same clicks and grid
 * edits a user makes. clearSales rebuilds a small fixture: customer C01 with a vehicle, mechanic
 * M01, a package SRV91 split 60/40 over two jobs, a prepaid PRP91 that refers to SRV91, and oil
 * sold in LTR or in GLN at 4 LTR each. It then reloads the item and sales-rep caches. Before each
 * test a fresh form is opened through the sales form factory, and its first two grids are the sale
 * lines and the work-order rows derived from them. The tests cover saving, reopening, printing and
 * voiding a sale, how work-order rows are split and priced, and how a sale posts to a bill and
 * guards the vehicle's km.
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
import com.galdenix.bee.bl.SRepList;
import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.bee.ui.factory.form.SalesFormFactory;
import com.galdenix.bee.ui.myswing.PikCust;
import com.galdenix.beebengkel.Gui;
import com.galdenix.lib.dbswing.JBDialog;
import com.galdenix.lib.dbswing.JBdbTable;

import java.awt.Component;
import java.math.BigDecimal;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JTextField;

import net.sf.jasperreports.view.JasperViewer;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class FrmSaleBengkelTest {

    private FrmSaleBengkel frm;
    /**
     * find returns the line grid first and the work-order grid second; open relies on that order.
     */
    private JBdbTable lines;
    private JBdbTable workOrder;

    /**
     * A customer with the vehicle B 1234 XY, a mechanic, a service package of two parts, the same
     * service bought in advance (prepaid) by the customer, and oil sold by the litre or gallon.
     */
    static void clearSales() throws Exception {
        // Each test starts with these tables empty, so every row count and exact list below
        // depends only on the inserts that follow.
        for (String table : new String[]{"sale", "saled", "saledwo", "salecrcv", "billsale", "bill", "sugestsale",
            "prepaidstock", "car", "bp", "srep", "itemwod", "item"}) {
            sql("DELETE FROM " + table);
        }
        sql("INSERT INTO bp (bpid, bpname) VALUES ('C01', 'Joko')");
        sql("INSERT INTO car (bpid, carnopol, carkm) VALUES ('C01', 'B 1234 XY', 0)");
        sql("INSERT INTO srep (srepid, srepname) VALUES ('M01', 'Budi')");
        sql("INSERT INTO item (itemid, itemdesc, itemtype, unit1, price) VALUES"
                + " ('SRV91', 'Servis Berkala', 'SERV', 'JOB', 150000),"
                + " ('JSA91', 'Jasa Tune Up', 'SERV', 'JOB', 0), ('JSA92', 'Jasa Cek Rem', 'SERV', 'JOB', 0)");
        sql("INSERT INTO item (itemid, itemdesc, itemtype, unit1, unit2, conv2, price) VALUES"
                + " ('OLI91', 'Oli Mesin', 'GOOD', 'LTR', 'GLN', 4, 50000)");
        sql("INSERT INTO item (itemid, itemdesc, itemtype, unit1, refitemid) VALUES"
                + " ('PRP91', 'Servis Berkala Prepaid', 'PREP', 'JOB', 'SRV91')");
        // SRV91 splits into JSA91 at 60 and JSA92 at 40 percent, so a 150000 package gives 90000
        // and 60000 in the work order.
        sql("INSERT INTO itemwod VALUES ('SRV91', 'JSA91', 60), ('SRV91', 'JSA92', 40)");
        // The 120000 here is what a PRP91 line for C01 shows as its price.
        sql("INSERT INTO prepaidstock VALUES ('C01', 'PRP91', 4, 120000)");
        // Both caches are reloaded after the inserts, so the form sees the new items and mechanic.
        ItemList.getInstance().Load();
        SRepList.getInstance().Load();
    }

    @BeforeEach
    void open() throws Exception {
        clearSales();
        // as the host's sales menu does
        onEdt(() -> ScreenManager.getMainFrame().addInternalFrame(
                SalesFormFactory.getDefault().createSalesForm().getFormComponent()));
        frm = Gui.frame(FrmSaleBengkel.class);
        lines = find(frm, JBdbTable.class).get(0);
        workOrder = find(frm, JBdbTable.class).get(1);
    }

    @AfterEach
    void close() throws Exception {
        onEdt(() -> frm.dispose());
    }

    /**
     * Columns are found by caption, so the tests do not depend on column order. A missing caption
     * fails with its name.
     */
    private static int column(JBdbTable table, String caption) {
        for (int c = 0; c < table.getColumnCount(); c++) {
            if (caption.equals(table.getColumnName(c))) {
                return c;
            }
        }
        throw new AssertionError("no column " + caption);
    }

    /** Adds a line and types its item, quantity and mechanic into the grid. */
    private void addLine(String itemid, String qty, String mechanic) throws Exception {
        onEdt(() -> {
            button(frm, "Tambah Item").doClick();
            // Tambah Item appends a row, so the new line is the last row.
            int row = lines.getRowCount() - 1;
            lines.setValueAt(itemid, row, column(lines, "Kode Item"));
            lines.setValueAt(qty, row, column(lines, "Qty"));
            if (mechanic != null) {
                lines.setValueAt(mechanic, row, column(lines, "Mekanik"));
            }
        });
    }

    /** The plate field: the plain text field beside the "No. Polisi" label. */
    private JTextField plate() {
        // Only a component whose class is exactly JTextField counts, so database-bound subclasses
        // next to the same label are skipped.
        for (JLabel label : find(frm, JLabel.class)) {
            if ("No. Polisi".equals(label.getText())) {
                for (Component c : label.getParent().getComponents()) {
                    if (c.getClass() == JTextField.class) {
                        return (JTextField) c;
                    }
                }
            }
        }
        throw new AssertionError("no plate field");
    }

    /** Answers the save question with the button of that text, then the message that follows. */
    private String save(String choice) throws Exception {
        // Simpan first asks how to save, and the choice picks Save or Save Draft. The second
        // answer runs no action and takes the message that follows.
        answer(() -> button(frm, "Simpan").doClick(), choice);
        return answer(() -> { }, "OK");
    }

    @Test
    void aSaleIsMadeSavedOpenedVoidedAndPrinted() throws Exception {
        sql("INSERT INTO bp (bpid, bpname) VALUES ('C02', 'Sari')");
        // The partner list is reloaded so the new customer C02 can be picked.
        BPList.getInstance().Load();
        onEdt(() -> {
            button(frm, "Baru").doClick();
            JTextField plate = plate();
            plate.setText("B 1234 XY");
            // Firing the field's action, as Enter would, makes the form look up the plate, which
            // fills in owner C01.
            plate.postActionEvent();
        });
        // the plate brings its owner; the customer picked from the partners is then the sale's
        PikCust customer = find(frm, PikCust.class).get(0);
        assertEquals("C01", customer.getKeyValue());
        // The first button inside the customer picker opens the partner list dialog.
        JBDialog partners = opened(() -> find(customer, JButton.class).get(0).doClick(), JBDialog.class);
        onEdt(() -> {
            JBdbTable list = find(partners, JBdbTable.class).get(0);
            // Picks the row whose first column is C02, so choosing a different customer than the
            // plate's owner is tested.
            for (int r = 0; r < list.getRowCount(); r++) {
                if ("C02".equals(list.getValueAt(r, 0))) {
                    list.changeSelection(r, 0, false, false);
                }
            }
            button(partners, "OK").doClick();
        });
        addLine("SRV91", "1", "M01");
        addLine("OLI91", "2", null);
        // SRV91 expands into its two job rows and the oil adds one, giving 3.
        assertEquals(3, workOrder.getRowCount());
        assertEquals("Saved, OK !", save("Save"));
        String saleno = rows("SELECT saleno FROM sale").get(0);
        // The total of 250000 is 150000 for the package plus 2 × 50000 for the oil. The sale is
        // neither a draft nor void, and it keeps C02 with the plate's vehicle.
        assertEquals(List.of(saleno + "|C02|B 1234 XY|250000.00|f|f"),
                rows("SELECT saleno, custid, carnopol, total, isdraft, isvoid FROM sale"));
        assertEquals(List.of("1|SRV91|1.0000|150000.00|M01", "2|OLI91|2.0000|100000.00|null"),
                rows("SELECT saledno, itemid, qty, subtotal, srepid FROM saled ORDER BY saledno"));
        // The package's 150000 splits by 60/40 into 90000 and 60000, and both rows carry the
        // line's mechanic. The oil refers to itself at 100 percent with no mechanic.
        assertEquals(List.of("1|JSA91|SRV91|M01|60.00|90000.00", "1|JSA92|SRV91|M01|40.00|60000.00",
                "2|OLI91|OLI91||100.00|100000.00"),
                rows("SELECT saledno, itemid, itemreffid, srepid, woitemprc, woitemtotal FROM saledwo ORDER BY saledno, itemid"));

        onEdt(() -> {
            button(frm, "Baru").doClick();
            // New followed by Cancel leaves an empty form, so the lines seen next come only from
            // reopening.
            button(frm, "Batal").doClick();
        });
        assertEquals(0, lines.getRowCount());
        JBDialog dlg = opened(() -> button(frm, "Buka").doClick(), JBDialog.class);
        JBdbTable list = find(dlg, JBdbTable.class).get(0);
        assertEquals(1, list.getRowCount());
        // The list holds just the one sale, and OK takes it.
        onEdt(() -> button(dlg, "OK").doClick());
        Thread.sleep(200);
        // The reopened sale shows its 2 lines and the same 3 work-order rows.
        assertEquals(2, lines.getRowCount());
        assertEquals(3, workOrder.getRowCount());

        JasperViewer viewer = opened(() -> button(frm, "Cetak").doClick(), JasperViewer.class);
        // The viewer is closed so no report window stays open after the test.
        onEdt(viewer::dispose);

        assertEquals("Void, OK !", answer(() -> button(frm, "Void").doClick(), "OK"));
        assertEquals(List.of("t"), rows("SELECT isvoid FROM sale"));
    }

    @Test
    void workOrderRowsTakeTheSharesOfThePackageTheQtyInBaseUnitsAndThePrepaidPrice() throws Exception {
        onEdt(() -> {
            button(frm, "Baru").doClick();
            JTextField plate = plate();
            plate.setText("B 1234 XY");
            plate.postActionEvent();
        });
        addLine("SRV91", "1", "M01");
        addLine("PRP91", "1", "M01");
        addLine("OLI91", "2", null);
        // Row 2 is the oil, switched to gallons.
        onEdt(() -> lines.setValueAt("GLN", 2, column(lines, "Satuan")));
        assertEquals(List.of("1|JSA91|60|1|90000", "1|JSA92|40|1|60000",
                "2|JSA91|60|1|72000", "2|JSA92|40|1|48000", "3|OLI91|100|8|50000"),
                woRows());
        // a prepaid line is paid already: its price is what the customer paid, its sum is nil
        assertEquals("120000.00|0", lines.getValueAt(1, column(lines, "Harga")) + "|"
                + lines.getValueAt(1, column(lines, "Subtotal")));
        // 150000 + 0 for the prepaid line + 8 × 50000 = 550000.
        assertEquals("550000.00", frm.getSaletrans().getDataSetMaster().getBigDecimal("total").toPlainString());

        onEdt(() -> {
            lines.changeSelection(0, 0, false, false);
            button(frm, "Hapus Item").doClick();
        });
        assertEquals(List.of("1|JSA91|60|1|72000", "1|JSA92|40|1|48000", "2|OLI91|100|8|50000"),
                woRows());
        assertEquals("Saved, OK !", save("Save"));
        // The prepaid line is stored with a subtotal of 0, and the oil at 8 × 50000 = 400000.
        assertEquals(List.of("1|PRP91|0.00", "2|OLI91|400000.00"),
                rows("SELECT saledno, itemid, subtotal FROM saled ORDER BY saledno"));
        assertEquals(List.of("1|JSA91|PRP91|72000.00", "1|JSA92|PRP91|48000.00", "2|OLI91|OLI91|400000.00"),
                rows("SELECT saledno, itemid, itemreffid, woitemtotal FROM saledwo ORDER BY saledno, itemid"));
    }

    /** The work-order grid: line, component, share, quantity, price share. */
    private List<String> woRows() {
        List<String> result = new java.util.ArrayList<>();
        for (int r = 0; r < workOrder.getRowCount(); r++) {
            String row = "";
            for (String c : new String[]{"No", "Komponen", "%", "Qty", "Harga"}) {
                Object v = workOrder.getValueAt(r, column(workOrder, c));
                // Decimals are stripped of trailing zeros, so 90000.00 reads as 90000 and 60.00 as
                // 60. Cells are joined by "|".
                row += (row.isEmpty() ? "" : "|")
                        + (v instanceof BigDecimal ? ((BigDecimal) v).stripTrailingZeros().toPlainString() : v);
            }
            result.add(row);
        }
        return result;
    }

    @Test
    void aSaleOfAWorkOrderPostsItAndKeepsTheKmFromGoingBack() throws Exception {
        // Bill B01 for C01's vehicle at 10000 km, dated today, with mechanic M01.
        sql("INSERT INTO bill (billno, bpid, carid, carnopol, carkm, billdate, srepid)"
                + " SELECT 'B01', 'C01', carid, carnopol, 10000, CURRENT_DATE, 'M01' FROM car");
        // The sale starts from the bill, with its plate, customer, date and mechanic.
        onEdt(() -> frm.doNewFromBill("B01", "B 1234 XY", "C01", new java.sql.Date(System.currentTimeMillis()), "M01", null));
        addLine("SRV91", "1", "M01");
        assertEquals("Saved, OK !", save("Save Draft"));
        String saleno = rows("SELECT saleno FROM billsale WHERE billno = 'B01'").get(0);
        // A draft does not post: the bill has no total, both statuses stay N, and the vehicle's km
        // is still 0.
        assertEquals(List.of("null|N|N|0.00"), rows("SELECT billtotal, billstatus, paystatus, car.carkm FROM bill JOIN car USING (carid)"));

        onEdt(() -> button(frm, "Ubah").doClick());
        assertEquals("Saved, OK !", save("Save"));
        // A final save posts the bill: total 150000, status F, and the car's km is taken from the
        // bill's 10000.
        assertEquals(List.of("150000.00|F|N|10000.00"), rows("SELECT billtotal, billstatus, paystatus, car.carkm FROM bill JOIN car USING (carid)"));

        // a later visit of the vehicle was at 12000 km: this sale's 10000 km may not be saved again
        sql("UPDATE car SET carkm = 12000");
        onEdt(() -> {
            button(frm, "Refresh").doClick();
            button(frm, "Ubah").doClick();
            // Changing the qty gives the edit something to save.
            lines.setValueAt("2", 0, column(lines, "Qty"));
        });
        answer(() -> button(frm, "Simpan").doClick(), "Save");
        // The save is refused, and the stored qty stays 1.0000.
        assertEquals("Save Gagal !\nKM kini tidak boleh lebih kecil dari KM lalu !", answer(() -> { }, "OK"));
        assertEquals(List.of("1.0000"), rows("SELECT qty FROM saled"));

        // Cancel drops the refused edit before voiding.
        onEdt(() -> button(frm, "Batal").doClick());
        assertEquals("Void, OK !", answer(() -> button(frm, "Void").doClick(), "OK"));
        assertEquals(List.of(saleno + "|t"), rows("SELECT saleno, isvoid FROM sale"));
        // Voiding undoes the posting: total 0, both statuses N, no out date, and the billsale link
        // removed.
        assertEquals(List.of("0.00|N|N|null"), rows("SELECT billtotal, billstatus, paystatus, billoutdate FROM bill"));
        assertEquals(List.of(), rows("SELECT * FROM billsale"));
    }
}

package com.galdenix.beebengkel.ui;

import static com.galdenix.beebengkel.Gui.answer;
import static com.galdenix.beebengkel.Gui.button;
import static com.galdenix.beebengkel.Gui.find;
import static com.galdenix.beebengkel.Gui.onEdt;
import static com.galdenix.beebengkel.Gui.opened;
import static com.galdenix.beebengkel.Gui.rows;
import static com.galdenix.beebengkel.Gui.sql;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.galdenix.bee.bl.ItemList;
import com.galdenix.bee.bl.SRepList;
import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.bee.ui.factory.form.SalesFormFactory;
import com.galdenix.beebengkel.Gui;
import com.galdenix.lib.dbswing.JBDialog;
import com.galdenix.lib.dbswing.JBdbTable;
import com.galdenix.lib.dbswing.JBdbTextField;

import java.awt.Component;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JTextField;

import net.sf.jasperreports.view.JasperViewer;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class FrmSaleBengkelTest {

    private FrmSaleBengkel frm;
    private JBdbTable lines;
    private JBdbTable workOrder;

    /** A customer with the vehicle B 1234 XY, a mechanic, a service package of two parts and oil. */
    static void clearSales() throws Exception {
        for (String table : new String[]{"sale", "saled", "saledwo", "salecrcv", "billsale", "bill", "sugestsale",
            "prepaidstock", "car", "bp", "srep", "itemwod", "item"}) {
            sql("DELETE FROM " + table);
        }
        sql("INSERT INTO bp (bpid, bpname) VALUES ('C01', 'Joko')");
        sql("INSERT INTO car (bpid, carnopol, carkm) VALUES ('C01', 'B 1234 XY', 0)");
        sql("INSERT INTO srep (srepid, srepname) VALUES ('M01', 'Budi')");
        sql("INSERT INTO item (itemid, itemdesc, itemtype, unit1, price) VALUES"
                + " ('SRV01', 'Servis Berkala', 'SERV', 'JOB', 150000),"
                + " ('JSA01', 'Jasa Tune Up', 'SERV', 'JOB', 0), ('JSA02', 'Jasa Cek Rem', 'SERV', 'JOB', 0)");
        sql("INSERT INTO item (itemid, itemdesc, itemtype, unit1, unit2, conv2, price) VALUES"
                + " ('OLI01', 'Oli Mesin', 'GOOD', 'LTR', 'GLN', 4, 50000)");
        sql("INSERT INTO itemwod VALUES ('SRV01', 'JSA01', 60), ('SRV01', 'JSA02', 40)");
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
        answer(() -> button(frm, "Simpan").doClick(), choice);
        return answer(() -> { }, "OK");
    }

    @Test
    void aSaleIsMadeSavedOpenedVoidedAndPrinted() throws Exception {
        onEdt(() -> {
            button(frm, "Baru").doClick();
            JTextField plate = plate();
            plate.setText("B 1234 XY");
            plate.postActionEvent();
        });
        addLine("SRV01", "1", "M01");
        addLine("OLI01", "2", null);
        assertEquals(3, workOrder.getRowCount());
        assertEquals("Saved, OK !", save("Save"));
        String saleno = rows("SELECT saleno FROM sale").get(0);
        assertEquals(List.of(saleno + "|C01|B 1234 XY|250000.00|f|f"),
                rows("SELECT saleno, custid, carnopol, total, isdraft, isvoid FROM sale"));
        assertEquals(List.of("1|SRV01|1.0000|150000.00|M01", "2|OLI01|2.0000|100000.00|null"),
                rows("SELECT saledno, itemid, qty, subtotal, srepid FROM saled ORDER BY saledno"));
        assertEquals(List.of("1|JSA01|SRV01|M01|60.00|90000.00", "1|JSA02|SRV01|M01|40.00|60000.00",
                "2|OLI01|OLI01||100.00|100000.00"),
                rows("SELECT saledno, itemid, itemreffid, srepid, woitemprc, woitemtotal FROM saledwo ORDER BY saledno, itemid"));

        onEdt(() -> {
            button(frm, "Baru").doClick();
            button(frm, "Batal").doClick();
        });
        assertEquals(0, lines.getRowCount());
        JBDialog dlg = opened(() -> button(frm, "Buka").doClick(), JBDialog.class);
        JBdbTable list = find(dlg, JBdbTable.class).get(0);
        assertEquals(1, list.getRowCount());
        onEdt(() -> button(dlg, "OK").doClick());
        Thread.sleep(200);
        assertEquals(2, lines.getRowCount());
        assertEquals(3, workOrder.getRowCount());

        JasperViewer viewer = opened(() -> button(frm, "Cetak").doClick(), JasperViewer.class);
        onEdt(viewer::dispose);

        assertEquals("Void, OK !", answer(() -> button(frm, "Void").doClick(), "OK"));
        assertEquals(List.of("t"), rows("SELECT isvoid FROM sale"));
    }
}

/*
 * Checks the sales-order browse. It must list only orders that are neither void nor fully billed,
 * and let a row be ticked in column 0. "Buka" opens the ticked order, and "Buat Penjualan" builds
 * a sale from it. Saving that sale bills the order so a refresh drops it, and voiding the sale
 * brings it back. The order, the sale form and the browse all share the seeded rows, so the steps
 * must run in this order.
 */
package com.galdenix.beebengkel.ui;

import static com.galdenix.beebengkel.Gui.answer;
import static com.galdenix.beebengkel.Gui.button;
import static com.galdenix.beebengkel.Gui.find;
import static com.galdenix.beebengkel.Gui.onEdt;
import static com.galdenix.beebengkel.Gui.sql;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.bee.ui.factory.form.browse.BrowseSOFormFactory;
import com.borland.dx.dataset.DataSet;
import com.galdenix.beebengkel.Gui;
import com.galdenix.lib.dbswing.JBdbTable;
import com.galdenix.lib.dbswing.JBdbTextField;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

class FrmBrowseSOBengkelTest {

    @Test
    void openOrdersAreListedWithTheirPlatesTickedAndOpened() throws Exception {
        FrmSOBengkelTest.clearOrders();
        sql("INSERT INTO so (sono, custid, carnopol, total, isvoid) VALUES ('SO1', 'C1', 'B 1234 XY', 100, false), "
                + "('SO2', 'C1', 'B 1234 XY', 100, true), ('SO3', 'C1', 'B 1234 XY', 100, false)");
        // SO2 is void, SO3 wholly taken into a sale
        sql("INSERT INTO sod (sono, sodno, itemid, qty, listprice, subtotal, qtybill) VALUES "
                + "('SO1', 1, 'OLI01', 2, 50, 100, 1), ('SO2', 1, 'OLI01', 2, 50, 100, NULL), ('SO3', 1, 'OLI01', 2, 50, 100, 2)");
        // as the host's sales-order browse menu does
        onEdt(() -> ScreenManager.getMainFrame().addInternalFrame(
                BrowseSOFormFactory.getDefault().createBrowseForm().getFormComponent()));
        FrmBrowseSOBengkel browse = Gui.frame(FrmBrowseSOBengkel.class);
        JBdbTable grid = find(browse, JBdbTable.class).get(0);
        List<String> shown = new ArrayList<>();
        for (int r = 0; r < grid.getRowCount(); r++) {
            // Columns 0, 1, 4 and 5 are read as tick, order number, customer name and plate.
            shown.add(grid.getValueAt(r, 0) + "|" + grid.getValueAt(r, 1) + "|" + grid.getValueAt(r, 4) + "|" + grid.getValueAt(r, 5));
        }
        // Only SO1 survives the filter, and it starts unticked.
        assertEquals(List.of("false|SO1|Budi|B 1234 XY"), shown);

        // column 0 is the tick box a sale's import reads
        assertEquals(Boolean.class, grid.getColumnClass(0));
        onEdt(() -> {
            // Starting an edit on the Boolean column puts a check box in the editor component.
            grid.editCellAt(0, 0);
            // a click on the box ticks it and ends the edit
            ((javax.swing.JCheckBox) grid.getEditorComponent()).doClick();
        });
        assertEquals(true, grid.getValueAt(0, 0));

        onEdt(() -> button(browse, "Buka").doClick());
        FrmSOBengkel frm = Gui.frame(FrmSOBengkel.class);
        // Index 0 of the order form's text fields is the order number and index 1 is the plate.
        List<JBdbTextField> fields = FrmSOBengkelTest.byPosition(frm, JBdbTextField.class);
        assertEquals("SO1", fields.get(0).getText());
        assertEquals("B 1234 XY", fields.get(1).getText());

        // the ticked order becomes a new sale with its vehicle and lines
        onEdt(() -> button(browse, "Buat Penjualan").doClick());
        FrmSaleBengkel sale = Gui.frame(FrmSaleBengkel.class);
        DataSet lines = sale.getSaletrans().getDataSetDetail();
        assertEquals("B 1234 XY", sale.getSaletrans().getDataSetMaster().getString("carnopol"));
        assertEquals("C1", sale.getSaletrans().getDataSetMaster().getString("custid"));
        // The sale gets SO1's single line, copied with qty 2 and list price 50.
        assertEquals(1, lines.getRowCount());
        // setScale(2) fixes the scale so the values print as "2.00" and "50.00" whatever scale the
        // dataset keeps.
        assertEquals("OLI01 2.00 50.00", lines.getString("itemid") + " " + lines.getBigDecimal("qty").setScale(2)
                + " " + lines.getBigDecimal("listprice").setScale(2));

        // the sale, saved for good, bills the order, which leaves the list; voided, it lists it again
        answer(() -> button(sale, "Simpan").doClick(), "Save");
        // An empty action just answers the message that follows the "Save" choice.
        assertEquals("Saved, OK !", answer(() -> { }, "OK"));
        onEdt(() -> button(browse, "Refresh").doClick());
        // The saved sale bills SO1 in full, so the refreshed list is empty.
        assertEquals(0, grid.getRowCount());
        assertEquals("Void, OK !", answer(() -> button(sale, "Void").doClick(), "OK"));
        onEdt(() -> button(browse, "Refresh").doClick());
        // Voiding the sale removes its billing, and SO1 is listed again.
        assertEquals(1, grid.getRowCount());
        onEdt(() -> {
            sale.dispose();
            frm.dispose();
            browse.dispose();
        });
    }
}

/*
 * Tests the work-order package form, which splits a service item into component items, each with a
 * percentage share stored in itemwod. Setup inserts three items, reloads ItemList, opens the form,
 * and picks out the two item pickers by height and the share field. The tests cover save, open,
 * edit and delete, the refusals for a missing service or component, and Void. After a void, the
 * ItemWOList lookup for the package returns zero.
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

import com.galdenix.bee.bl.ItemList;
import com.galdenix.bee.ui.myswing.PikItem;
import com.galdenix.beebengkel.Gui;
import com.galdenix.beebengkel.bl.ItemWOList;
import com.galdenix.beebengkel.ui.Action.Master.ItemWOActionImpl;
import com.galdenix.lib.dbswing.JBdbTable;
import com.galdenix.lib.dbswing.JBdbTextField;

import java.math.BigDecimal;
import java.util.Comparator;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class FrmItemWorkOrderTest {

    private FrmItemWorkOrder frm;
    private PikItem service;
    private PikItem component;
    private JBdbTextField share;

    @BeforeEach
    void open() throws Exception {
        sql("DELETE FROM itemwod");
        sql("DELETE FROM item");
        sql("INSERT INTO item VALUES ('SRV01', 'Servis Berkala'), ('OLI01', 'Oli Mesin'), ('FLT01', 'Filter Oli')");
        // ItemList is reloaded after the insert so that the pickers hold the three new items.
        ItemList.getInstance().Load();
        onEdt(() -> new ItemWOActionImpl().actionPerformed(null));
        frm = Gui.frame(FrmItemWorkOrder.class);
        // the service item above the component item
        List<PikItem> pickers = find(frm, PikItem.class);
        pickers.sort(Comparator.comparingInt(PikItem::getY));
        service = pickers.get(0);
        component = pickers.get(1);
        // The share field is taken as the first JBdbTextField that find returns.
        share = find(frm, JBdbTextField.class).get(0);
    }

    @AfterEach
    void close() throws Exception {
        onEdt(() -> frm.dispose());
    }

    /**
     * Tambah Item adds a line, then the component picker and the share field fill it. A null
     * itemid leaves the line without an item.
     */
    private void addComponent(String itemid, String percent) throws Exception {
        onEdt(() -> {
            button(frm, "Tambah Item").doClick();
            component.setKeyValue(itemid);
            share.setText(percent);
        });
    }

    @Test
    void packagesAreSavedOpenedEditedAndDeleted() throws Exception {
        onEdt(() -> {
            button(frm, "Baru").doClick();
            service.setKeyValue("SRV01");
        });
        addComponent("OLI01", "60");
        addComponent("FLT01", "40");
        assertEquals("Saved, OK !", answer(() -> button(frm, "Simpan").doClick(), "OK"));
        // Ordering by woditemid puts FLT01 before OLI01; shares come back with two decimals, so 60
        // reads 60.00.
        assertEquals(List.of("SRV01|FLT01|40.00", "SRV01|OLI01|60.00"),
                rows("SELECT * FROM itemwod ORDER BY woditemid"));

        // New followed by Batal empties the form, so Buka loads into a clean form.
        onEdt(() -> {
            button(frm, "Baru").doClick();
            button(frm, "Batal").doClick();
        });
        DlgItemWorkOrder dlg = opened(() -> button(frm, "Buka").doClick(), DlgItemWorkOrder.class);
        JBdbTable list = find(dlg, JBdbTable.class).get(0);
        assertEquals("Servis Berkala", list.getValueAt(0, 1));
        onEdt(() -> button(dlg, "OK").doClick());
        // The pause lets the chosen package load before the grid is read.
        Thread.sleep(200);
        JBdbTable grid = find(frm, JBdbTable.class).get(0);
        assertEquals(2, grid.getRowCount());
        onEdt(() -> {
            // Row 1 is the FLT01 line, as the check on FLT01 below shows; its share changes from
            // 40 to 45.
            grid.changeSelection(1, 0, false, false);
            share.setText("45");
        });
        assertEquals("Saved, OK !", answer(() -> button(frm, "Simpan").doClick(), "OK"));
        assertEquals(List.of("45.00"), rows("SELECT woitemprc FROM itemwod WHERE woditemid = 'FLT01'"));

        // Hapus removes the whole package, both of its lines.
        assertEquals("Deleted, OK !", answer(() -> button(frm, "Hapus").doClick(), "OK"));
        assertEquals(List.of(), rows("SELECT * FROM itemwod"));
    }

    @Test
    void aPackageWithoutItemOrComponentsIsRefused() throws Exception {
        onEdt(() -> button(frm, "Baru").doClick());
        addComponent("OLI01", "60");
        // A component line with no service item is refused first.
        assertEquals("Masukkan Item Service !", answer(() -> button(frm, "Simpan").doClick(), "OK"));
        onEdt(() -> button(frm, "Batal").doClick());
        onEdt(() -> {
            button(frm, "Baru").doClick();
            service.setKeyValue("SRV01");
        });
        // A service with no lines is refused, and so is one whose only line has no item.
        assertEquals("Masukkan Item Komponen !", answer(() -> button(frm, "Simpan").doClick(), "OK"));
        addComponent(null, "40");
        assertEquals("Masukkan Item Komponen !", answer(() -> button(frm, "Simpan").doClick(), "OK"));
        assertEquals(List.of(), rows("SELECT * FROM itemwod"));
    }

    @Test
    void voidTakesThePackageOutOfTheSaleShares() throws Exception {
        sql("INSERT INTO itemwod VALUES ('SRV01', 'OLI01', 60), ('SRV01', 'FLT01', 40)");
        // doUpdate loads the shares from itemwod into ItemWOList, so the lookup returns 60.00
        // before the void.
        ItemWOList.getInstance().doUpdate();
        assertEquals(new BigDecimal("60.00"), ItemWOList.getInstance().getProcentage("SRV01", "OLI01"));
        onEdt(() -> {
            // The package is opened by key and then cancelled, yet Void still acts on SRV01's
            // rows.
            frm.doEdit("SRV01");
            button(frm, "Batal").doClick();
        });
        assertEquals("Voided, OK !", answer(() -> button(frm, "Void").doClick(), "OK"));
        assertEquals(List.of(), rows("SELECT * FROM itemwod"));
        // With no share on record the lookup returns BigDecimal.ZERO, so the void also refreshed
        // ItemWOList without a doUpdate call.
        assertEquals(BigDecimal.ZERO, ItemWOList.getInstance().getProcentage("SRV01", "OLI01"));
    }
}

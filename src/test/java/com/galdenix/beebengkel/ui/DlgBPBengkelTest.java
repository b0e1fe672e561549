/*
 * Drives the customer picker used by the work-order forms against seeded partners and vehicles.
 * The test opens the list dialog from the picker, checks its filtering, and confirms the vehicle
 * that reaches the picker. The filtering covers which customers are listed, plate search,
 * engine-number search and brand. It also checks that Edit opens the customer form and that
 * refresh reloads the list for a name.
 */
package com.galdenix.beebengkel.ui;

import static com.galdenix.beebengkel.Gui.button;
import static com.galdenix.beebengkel.Gui.find;
import static com.galdenix.beebengkel.Gui.onEdt;
import static com.galdenix.beebengkel.Gui.opened;
import static com.galdenix.beebengkel.Gui.rows;
import static com.galdenix.beebengkel.Gui.sql;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.galdenix.bee.ui.myswing.BTextIDField;
import com.galdenix.beebengkel.Gui;
import com.galdenix.lib.dbswing.JBdbTable;
import com.galdenix.lib.dbswing.JBdbTextField;

import java.math.BigDecimal;
import java.util.List;

import org.junit.jupiter.api.Test;

class DlgBPBengkelTest {

    /**
     * Fires the action stored under that key name in the root pane's action map with a null event,
     * the same as pressing the shortcut.
     */
    private static void key(DlgBPBengkel dlg, String key) {
        dlg.getRootPane().getActionMap().get(key).actionPerformed(null);
    }

    @Test
    void aCustomersVehicleIsFoundAndPicked() throws Exception {
        FrmBussinessPartnerBengkelTest.clearPartners();
        // C3 has no vehicle and V1 is a vendor, so the list should show only C1 and C2.
        sql("INSERT INTO bp (bpid, bpname) VALUES ('C1', 'Budi'), ('C2', 'Siti'), ('C3', 'Andi'), ('V1', 'Toko')");
        sql("INSERT INTO bpbptype VALUES ('C1', 'CUST'), ('C2', 'CUST'), ('C3', 'CUST'), ('V1', 'VEND')");
        sql("INSERT INTO addr (addrno, bpid, addr) VALUES ('C1-1', 'C1', 'Jl. Mawar 1')");
        sql("INSERT INTO bpcontact (contid, bpid, phone) VALUES ('C1-1', 'C1', '0811')");
        // Only C1 has two vehicles, and the km value with three decimals is checked later as
        // 1500.46.
        sql("INSERT INTO car (carno, bpid, carnopol, cbrandid, cmodelid, carkm, nomesin, norangka) VALUES "
                + "('C1C-1', 'C1', 'B 1234 XY', 'HND', 'JZ', 1500.456, 'M-11', 'R-11'), "
                + "('C1C-2', 'C1', 'B 5678 ZZ', 'TYT', 'AV', 0, 'M-12', 'R-12'), "
                + "('C2C-1', 'C2', 'D 9999 AB', 'TYT', 'AV', 0, 'M-21', 'R-21'), "
                + "('V1C-1', 'V1', 'L 1 V', 'TYT', 'AV', 0, 'M-31', 'R-31')");
        // the picker of the work-order and appointment forms
        PikCustBengkel picker = new PikCustBengkel();
        // The dialog is modal, so opened clicks later on the event thread and waits for the dialog
        // to show.
        DlgBPBengkel dlg = opened(() -> button(picker, "...").doClick(), DlgBPBengkel.class);
        assertEquals("Daftar Customer", dlg.getTitle());
        // The first table lists customers and the second lists the vehicles of the selected
        // customer.
        JBdbTable customers = find(dlg, JBdbTable.class).get(0);
        JBdbTable cars = find(dlg, JBdbTable.class).get(1);
        // customers with a vehicle only, by name
        assertEquals(2, customers.getRowCount());
        // Budi sorts before Siti, and columns 1 to 3 hold the name, the address and the phone.
        assertEquals(List.of("Budi", "Jl. Mawar 1", "0811"),
                List.of(customers.getValueAt(0, 1), customers.getValueAt(0, 2), customers.getValueAt(0, 3)));
        assertEquals(2, cars.getRowCount());

        // "9999" matches only D 9999 AB, which belongs to Siti.
        DlgFindNopol nopol = opened(() -> key(dlg, "F3"), DlgFindNopol.class);
        onEdt(() -> {
            find(nopol, javax.swing.JTextField.class).get(0).setText("9999");
            button(nopol, "OK").doClick();
        });
        // Gives the list time to reload after the click before it is read.
        Thread.sleep(300);
        assertEquals(1, customers.getRowCount());
        assertEquals("Siti", customers.getValueAt(0, 1));

        DlgFindNoMesin mesin = opened(() -> key(dlg, "F4"), DlgFindNoMesin.class);
        onEdt(() -> {
            find(dlg, BTextIDField.class).get(0).setText("");
            // Lowercase "m-1" is expected to find M-11 and M-12, both C1's, so Budi is listed with
            // both vehicles.
            find(mesin, javax.swing.JTextField.class).get(0).setText("m-1");
            button(mesin, "OK").doClick();
        });
        Thread.sleep(300);
        assertEquals("Budi", customers.getValueAt(0, 1));
        assertEquals(2, cars.getRowCount());
        // the brand narrows the vehicles too
        onEdt(() -> {
            // TYT leaves only C1's second vehicle, B 5678 ZZ.
            find(dlg, JCboCBrand.class).get(0).setKeyValue("TYT");
            button(dlg, "Refresh").doClick();
        });
        assertEquals(1, cars.getRowCount());
        assertEquals("B 5678 ZZ", cars.getValueAt(0, 1));

        onEdt(() -> {
            // HND leaves B 1234 XY, which OK hands back to the picker.
            find(dlg, JCboCBrand.class).get(0).setKeyValue("HND");
            button(dlg, "Refresh").doClick();
            button(dlg, "OK").doClick();
        });
        Thread.sleep(300);
        assertEquals("B 1234 XY", picker.getKeyValue());
        picker.setBPGetter();
        // carid is assigned by the database, so the expected value is read back by plate.
        assertEquals(rows("SELECT carid FROM car WHERE carnopol = 'B 1234 XY'").get(0), String.valueOf(picker.getCarid()));
        assertEquals("C1", picker.getBpId());
        assertEquals("Budi", picker.getBpName());
        assertEquals(new BigDecimal("1500.46"), picker.getKm());

        // Edit opens the customer in the customer form
        DlgBPBengkel again = opened(() -> button(picker, "...").doClick(), DlgBPBengkel.class);
        // "Ubah" is the Edit button; the second data text field of the customer form holds the
        // name.
        onEdt(() -> button(again, "Ubah").doClick());
        FrmBussinessPartnerBengkel frm = Gui.frame(FrmBussinessPartnerBengkel.class);
        assertEquals("Budi", find(frm, JBdbTextField.class).get(1).getText());
        onEdt(() -> frm.dispose());

        // the host reloads the list for a name
        onEdt(() -> again.refresh(1, "sit"));
        JBdbTable listed = find(again, JBdbTable.class).get(0);
        assertEquals(1, listed.getRowCount());
        assertEquals("Siti", listed.getValueAt(0, 1));
    }
}

/*
 * Checks the customer form opened through BPFormFactory. Each test clears the partner tables,
 * opens the form and finds its widgets once. The tests then type a customer, add vehicles with
 * "Tambah Kendaraan", and save with "Simpan", asserting the rows written to bp, bpbptype, bpacc,
 * addr, bpcontact and car. Later steps reopen a saved customer with doEdit and check that edits
 * update rows instead of adding partners. Blank names and plates must be refused without writing
 * anything. clearPartners is static so the other partner tests reuse its seed.
 */
package com.galdenix.beebengkel.ui;

import static com.galdenix.beebengkel.Gui.answer;
import static com.galdenix.beebengkel.Gui.button;
import static com.galdenix.beebengkel.Gui.find;
import static com.galdenix.beebengkel.Gui.onEdt;
import static com.galdenix.beebengkel.Gui.rows;
import static com.galdenix.beebengkel.Gui.sql;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.bee.ui.factory.form.BPFormFactory;
import com.galdenix.beebengkel.Gui;
import com.galdenix.beebengkel.bl.CarBrand;
import com.galdenix.lib.dbswing.JBdbTextField;
import com.borland.dbswing.JdbTextArea;

import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class FrmBussinessPartnerBengkelTest {

    private FrmBussinessPartnerBengkel frm;
    /** code, name, phone, then plate, engine no., chassis no., km and description */
    private List<JBdbTextField> fields;
    /**
     * The address is a text area, so it is not among the text fields.
     */
    private JdbTextArea address;
    private JCboCBrand brand;
    private pikCModel model;

    /**
     * Rows that point at a partner or brand by bpid or cbrandid are deleted before bp and
     * carbrand. CarBrand's Load runs after the inserts, so it reads HND and TYT.
     */
    static void clearPartners() throws Exception {
        sql("DELETE FROM car");
        sql("DELETE FROM bpcontact");
        sql("DELETE FROM addr");
        sql("DELETE FROM bpacc");
        sql("DELETE FROM bpbptype");
        sql("DELETE FROM bp");
        sql("DELETE FROM carmodel");
        sql("DELETE FROM carbrand");
        sql("INSERT INTO carbrand VALUES ('HND', 'Honda'), ('TYT', 'Toyota')");
        sql("INSERT INTO carmodel VALUES ('JZ', 'HND', NULL, 'Jazz'), ('AV', 'TYT', NULL, 'Avanza')");
        CarBrand.getInstance().Load();
    }

    @BeforeEach
    void open() throws Exception {
        clearPartners();
        // as the host's customer menu does
        onEdt(() -> ScreenManager.getMainFrame().addInternalFrame(
                BPFormFactory.getDefault().createBPForm().getFormComponent()));
        frm = Gui.frame(FrmBussinessPartnerBengkel.class);
        fields = find(frm, JBdbTextField.class);
        address = find(frm, JdbTextArea.class).get(0);
        brand = find(frm, JCboCBrand.class).get(0);
        model = find(frm, pikCModel.class).get(0);
    }

    @AfterEach
    void close() throws Exception {
        onEdt(() -> frm.dispose());
    }

    /**
     * Fields 1 and 2 are name and phone, per the fields order; all three are set in one EDT task.
     */
    private void typeCustomer(String name, String addr, String phone) throws Exception {
        onEdt(() -> {
            fields.get(1).setText(name);
            address.setText(addr);
            fields.get(2).setText(phone);
        });
    }

    /**
     * Each call clicks "Tambah Kendaraan" first, so it fills a new vehicle row rather than
     * overwriting the current one. Engine and chassis numbers (fields 4 and 5) stay empty.
     */
    private void addCar(String nopol, String brandId, String modelId, String km) throws Exception {
        onEdt(() -> {
            button(frm, "Tambah Kendaraan").doClick();
            fields.get(3).setText(nopol);
            brand.setKeyValue(brandId);
            model.setKeyValue(modelId);
            fields.get(6).setText(km);
        });
    }

    @Test
    void customersAreSavedWithTheirVehiclesAndEdited() throws Exception {
        onEdt(() -> button(frm, "Baru").doClick());
        // A new customer shows the code "AUTO" until saving assigns the real code.
        assertEquals("AUTO", fields.get(0).getText());
        typeCustomer("Budi", "Jl. Mawar 1", "0811");
        addCar("B 1234 XY", "HND", "JZ", "1500");
        assertEquals("Saved, OK !", answer(() -> button(frm, "Simpan").doClick(), "OK"));
        String budi = fields.get(0).getText();
        // The assigned code is "C" followed by five digits.
        assertTrue(budi.matches("C\\d{5}"), budi);
        assertEquals(List.of(budi + "|Budi|IDR|0"), rows("SELECT * FROM bp"));
        assertEquals(List.of(budi + "|CUST"), rows("SELECT * FROM bpbptype"));
        assertEquals(List.of(budi + "|IDR|t|false"), rows("SELECT * FROM bpacc"));
        // Derived ids: the address and contact get the bpid plus "-1", and the car gets the bpid
        // plus "C-1". For a code C00001, that gives C00001-1 and C00001C-1, and km 1500 is stored
        // as 1500.00.
        assertEquals(List.of(budi + "-1|Jl. Mawar 1|0811"), rows("SELECT addrno, addr, phone FROM addr"));
        assertEquals(List.of(budi + "-1|Budi|0811"), rows("SELECT contid, contname, phone FROM bpcontact"));
        assertEquals(List.of(budi + "C-1|" + budi + "|B 1234 XY|HND|JZ|1500.00"),
                rows("SELECT carno, bpid, carnopol, cbrandid, cmodelid, carkm FROM car"));

        onEdt(() -> button(frm, "Baru").doClick());
        typeCustomer("Siti", "Jl. Melati 2", "0822");
        addCar("D 1 A", "TYT", "AV", "0");
        addCar("D 2 B", "HND", "JZ", "0");
        assertEquals("Saved, OK !", answer(() -> button(frm, "Simpan").doClick(), "OK"));
        String siti = fields.get(0).getText();
        // Vehicles are numbered C-1, C-2 in the order they were added.
        assertEquals(List.of(siti + "C-1|D 1 A", siti + "C-2|D 2 B"),
                rows("SELECT carno, carnopol FROM car WHERE bpid = '" + siti + "' ORDER BY carno"));

        // Budi again, as the picker's and the browse's Edit open him
        onEdt(() -> frm.doEdit(budi));
        assertEquals("Budi", fields.get(1).getText());
        assertEquals("B 1234 XY", fields.get(3).getText());
        onEdt(() -> fields.get(2).setText("0899"));
        // A car added to an existing customer continues the numbering, so it becomes C-2 after B
        // 1234 XY.
        addCar("B 777 C", "TYT", "AV", "10");
        assertEquals("Saved, OK !", answer(() -> button(frm, "Simpan").doClick(), "OK"));
        // The phone change rewrites the existing contact and address, with no second "-2" record.
        assertEquals(List.of(budi + "-1|Budi|0899"), rows("SELECT contid, contname, phone FROM bpcontact WHERE bpid = '" + budi + "'"));
        assertEquals(List.of("0899"), rows("SELECT phone FROM addr WHERE bpid = '" + budi + "'"));
        assertEquals(List.of(budi + "C-1|B 1234 XY", budi + "C-2|B 777 C"),
                rows("SELECT carno, carnopol FROM car WHERE bpid = '" + budi + "' ORDER BY carno"));
        // Editing Budi did not add a third partner.
        assertEquals(List.of("2"), rows("SELECT count(*) FROM bp"));
    }

    @Test
    void aCustomerNeedsANameAndEachVehicleAPlate() throws Exception {
        onEdt(() -> button(frm, "Baru").doClick());
        // A name of only spaces counts as empty.
        typeCustomer("  ", "Jl. Mawar 1", "0811");
        addCar("B 1234 XY", "HND", "JZ", "0");
        assertEquals("Nama Customer tidak boleh kosong !", answer(() -> button(frm, "Simpan").doClick(), "OK"));
        typeCustomer("Budi", "Jl. Mawar 1", "0811");
        // The second addCar adds another vehicle with an empty plate, while the first keeps B 1234
        // XY.
        addCar("", "HND", "JZ", "0");
        assertEquals("Nopol tidak boleh kosong !", answer(() -> button(frm, "Simpan").doClick(), "OK"));
        // Neither refused save wrote a partner or car.
        assertEquals(List.of(), rows("SELECT * FROM bp"));
        assertEquals(List.of(), rows("SELECT * FROM car"));
        onEdt(() -> button(frm, "Batal").doClick());
        // "Batal" discards the unsaved customer and clears the name field.
        assertEquals("", fields.get(1).getText());
    }
}

/*
 * Exercises the car-model master form through its buttons. Each test starts with an empty model
 * table and two brands reloaded into the CarBrand singleton, then opens the form through its menu
 * action. saveNew runs the New, brand, name, Save sequence and returns the text of the message the
 * save shows. The first test covers the AUTO id, two saves, opening a row from DlgCModel, an edit
 * and a delete. The second test checks that each input refusal leaves the table empty.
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
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.galdenix.beebengkel.Gui;
import com.galdenix.beebengkel.bl.CarBrand;
import com.galdenix.beebengkel.ui.Action.Master.CarModelActionImp;
import com.galdenix.lib.dbswing.JBdbTable;
import com.galdenix.lib.dbswing.JBdbTextField;

import java.util.Comparator;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class FrmCarModelTest {

    private FrmCarModel frm;
    private JBdbTextField id;
    private JBdbTextField name;
    private JCboCBrand brand;

    @BeforeEach
    void open() throws Exception {
        sql("DELETE FROM carmodel");
        sql("DELETE FROM carbrand");
        sql("INSERT INTO carbrand VALUES ('HND', 'Honda'), ('TYT', 'Toyota')");
        // The CarBrand singleton is reloaded after the insert so that it holds the two brands
        // before the form opens.
        CarBrand.getInstance().Load();
        onEdt(() -> new CarModelActionImp().actionPerformed(null));
        frm = Gui.frame(FrmCarModel.class);
        // the id field above the name field
        List<JBdbTextField> fields = find(frm, JBdbTextField.class);
        fields.sort(Comparator.comparingInt(JBdbTextField::getY));
        id = fields.get(0);
        name = fields.get(1);
        brand = find(frm, JCboCBrand.class).get(0);
    }

    /**
     * answer clicks Simpan, dismisses the resulting message with OK and returns its text. A null
     * brandId leaves no brand chosen, which the refusal test relies on.
     */
    private String saveNew(String brandId, String modelName) throws Exception {
        onEdt(() -> {
            button(frm, "Baru").doClick();
            brand.setKeyValue(brandId);
            name.setText(modelName);
        });
        return answer(() -> button(frm, "Simpan").doClick(), "OK");
    }

    @Test
    void modelsAreSavedOpenedEditedAndDeleted() throws Exception {
        onEdt(() -> button(frm, "Baru").doClick());
        // A new record shows AUTO until the save assigns a real id.
        assertEquals("AUTO", id.getText());
        // Batal drops the blank record, because saveNew presses Baru itself.
        onEdt(() -> button(frm, "Batal").doClick());
        assertEquals("Saved, OK !", saveNew("HND", "Jazz"));
        assertEquals("Saved, OK !", saveNew("TYT", "Avanza"));
        List<String> stored = rows("SELECT cmodelid, cbrandid, cmodelname FROM carmodel ORDER BY cmodelid");
        assertEquals(2, stored.size());
        // rows joins columns with "|", so the first row must look like CM00001|HND|Jazz: CM
        // followed by five digits. The row text is passed as the failure message.
        assertTrue(stored.get(0).matches("CM\\d{5}\\|HND\\|Jazz"), stored.get(0));

        DlgCModel dlg = opened(() -> button(frm, "Buka").doClick(), DlgCModel.class);
        JBdbTable list = find(dlg, JBdbTable.class).get(0);
        assertEquals(2, list.getRowCount());
        // Column 2 of the list shows the brand's name from carbrand rather than its id.
        assertEquals("Toyota", list.getValueAt(1, 2));
        onEdt(() -> {
            list.changeSelection(1, 0, false, false);
            button(dlg, "OK").doClick();
        });
        // The pause lets the form load the chosen row after the dialog closes, before name is
        // read.
        Thread.sleep(200);
        assertEquals("Avanza", name.getText());
        onEdt(() -> name.setText("Avanza Veloz"));
        assertEquals("Saved, OK !", answer(() -> button(frm, "Simpan").doClick(), "OK"));
        assertEquals("Avanza Veloz", rows("SELECT cmodelname FROM carmodel WHERE cbrandid = 'TYT'").get(0));

        // Hapus deletes the record still open, which is the edited one, so only the first model
        // remains.
        assertEquals("Deleted, OK !", answer(() -> button(frm, "Hapus").doClick(), "OK"));
        assertEquals(List.of("Jazz"), rows("SELECT cmodelname FROM carmodel"));
        onEdt(() -> frm.dispose());
    }

    @Test
    void emptyOrBlankModelsAreRefused() throws Exception {
        // The refusals run in this order: empty name, missing brand, then a name of spaces only.
        // Batal after each gives the next saveNew a fresh New.
        assertEquals("Masukkan nama Tipe !", saveNew("HND", ""));
        onEdt(() -> button(frm, "Batal").doClick());
        assertEquals("Masukkan Kode Merek !", saveNew(null, "Jazz"));
        onEdt(() -> button(frm, "Batal").doClick());
        assertEquals("nama Tipe Tidak Boleh Diisi Dengan Spasi !", saveNew("HND", "   "));
        onEdt(() -> button(frm, "Batal").doClick());
        assertEquals(List.of(), rows("SELECT * FROM carmodel"));
        onEdt(() -> frm.dispose());
    }
}

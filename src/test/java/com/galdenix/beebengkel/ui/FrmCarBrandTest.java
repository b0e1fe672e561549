/*
 * Checks the car-brand master form opened through CarBrandAction. saveNew clicks "Baru", writes
 * the id and name straight into the form table's dataset, clicks "Simpan", and returns the message
 * it answered. One test saves two brands, edits one and deletes the other. The other refuses a
 * blank id, an empty name and a duplicate id, clicking "Batal" after each refusal.
 */
package com.galdenix.beebengkel.ui;

import static com.galdenix.beebengkel.Gui.answer;
import static com.galdenix.beebengkel.Gui.button;
import static com.galdenix.beebengkel.Gui.onEdt;
import static com.galdenix.beebengkel.Gui.rows;
import static com.galdenix.beebengkel.Gui.sql;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.borland.dx.dataset.DataSet;
import com.galdenix.beebengkel.Gui;
import com.galdenix.beebengkel.ui.Action.Master.CarBrandAction;

import java.util.List;

import org.junit.jupiter.api.Test;

class FrmCarBrandTest {

    private FrmCarBrand open() throws Exception {
        onEdt(() -> new CarBrandAction().actionPerformed(null));
        FrmCarBrand frm = Gui.frame(FrmCarBrand.class);
        return frm;
    }

    /**
     * Returns the dialog text answered with "OK", so callers can assert success and refusal
     * messages alike.
     */
    private String saveNew(FrmCarBrand frm, String id, String name) throws Exception {
        onEdt(() -> {
            button(frm, "Baru").doClick();
            // Values go into the dataset behind the table rather than typed into widgets.
            DataSet ds = frm.getTable().getDataSet();
            ds.setString("cbrandid", id);
            ds.setString("cbrandname", name);
        });
        return answer(() -> button(frm, "Simpan").doClick(), "OK");
    }

    @Test
    void brandsAreSavedEditedAndDeleted() throws Exception {
        sql("DELETE FROM carbrand");
        FrmCarBrand frm = open();
        assertEquals("Master Merk Kendaraan | Bengkel", frm.getTitle());
        assertEquals("Saved, OK !", saveNew(frm, "HND", "Honda"));
        assertEquals("Saved, OK !", saveNew(frm, "TYT", "Toyota"));
        assertEquals(List.of("HND|Honda", "TYT|Toyota"), rows("SELECT * FROM carbrand ORDER BY 1"));

        onEdt(() -> {
            // Row 0 is HND, as the final assert shows, and it is switched to edit mode before its
            // name changes.
            frm.getTable().getDataSet().goToRow(0);
            button(frm, "Ubah").doClick();
            frm.getTable().getDataSet().setString("cbrandname", "Honda Motor");
        });
        assertEquals("Saved, OK !", answer(() -> button(frm, "Simpan").doClick(), "OK"));
        onEdt(() -> {
            frm.getTable().getDataSet().goToRow(1);
            // "Hapus" on row 1 removes TYT without a dialog to answer, as the next assert
            // confirms.
            button(frm, "Hapus").doClick();
        });
        assertEquals(List.of("HND|Honda Motor"), rows("SELECT * FROM carbrand ORDER BY 1"));
        onEdt(() -> frm.dispose());
    }

    @Test
    void invalidBrandsAreRefused() throws Exception {
        sql("DELETE FROM carbrand");
        sql("INSERT INTO carbrand VALUES ('HND', 'Honda')");
        FrmCarBrand frm = open();
        // An id made only of spaces is refused.
        assertEquals("Kode Merk Tidak Boleh Diisi Dengan Spasi !", saveNew(frm, "   ", "Suzuki"));
        // Cancelling drops the refused new row, so the next "Baru" starts clean.
        onEdt(() -> button(frm, "Batal").doClick());
        assertEquals("Masukkan Nama Merk !", saveNew(frm, "SZK", ""));
        onEdt(() -> button(frm, "Batal").doClick());
        // Only the start of the duplicate message is checked, since more text follows the newline.
        assertTrue(saveNew(frm, "HND", "Honda 2").startsWith("Error Simpan Data, Kode Duplikat !\n"));
        onEdt(() -> button(frm, "Batal").doClick());
        // Of all three attempts, none changed the table.
        assertEquals(List.of("HND|Honda"), rows("SELECT * FROM carbrand"));
        onEdt(() -> frm.dispose());
    }
}

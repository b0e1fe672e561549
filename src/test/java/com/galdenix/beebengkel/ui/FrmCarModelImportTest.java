/*
 * Drives the car-model import end to end. It seeds one old row and builds a three-column workbook
 * with FrmCarBrandImportTest.workbook. It then opens the model list through its menu action and
 * reaches the import form from that list's XLS button. Columns are mapped through combos ordered
 * by height, and the reset box is ticked. A missing brand mapping must be refused before anything
 * is deleted; once every column is mapped, the two workbook rows must replace the old one.
 */
package com.galdenix.beebengkel.ui;

import static com.galdenix.beebengkel.Gui.answer;
import static com.galdenix.beebengkel.Gui.button;
import static com.galdenix.beebengkel.Gui.find;
import static com.galdenix.beebengkel.Gui.onEdt;
import static com.galdenix.beebengkel.Gui.rows;
import static com.galdenix.beebengkel.Gui.sql;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.galdenix.beebengkel.Gui;
import com.galdenix.beebengkel.ui.Action.Master.CarModelActionImp;
import com.galdenix.lib.dbswing.JBdbComboBox;

import java.io.File;
import java.util.Comparator;
import java.util.List;

import javax.swing.JCheckBox;
import javax.swing.JTextField;

import org.junit.jupiter.api.Test;

class FrmCarModelImportTest {

    @Test
    void rowsAreImportedAfterTheResetOnceEveryColumnIsMapped() throws Exception {
        sql("DELETE FROM carmodel");
        sql("INSERT INTO carmodel VALUES ('OLD', 'HND', NULL, 'Lama')");
        File xls = FrmCarBrandImportTest.workbook(new String[]{"Kode", "Nama", "Merk"},
                new String[]{"JZ", "Jazz", "HND"}, new String[]{"AV", "Avanza", "TYT"});
        onEdt(() -> new CarModelActionImp().actionPerformed(null));
        FrmCarModel models = Gui.frame(FrmCarModel.class);
        onEdt(() -> button(models, "XLS").doClick());
        FrmCarModelImport frm = Gui.frame(FrmCarModelImport.class);
        assertEquals("Impor Tipe Kendaraan", frm.getTitle());
        // model id, model name and brand id, top to bottom
        List<JBdbComboBox> combos = find(frm, JBdbComboBox.class);
        // Sorting by getY makes indices 0, 1 and 2 the id, name and brand combos, whatever order
        // find returns them in.
        combos.sort(Comparator.comparingInt(JBdbComboBox::getY));
        onEdt(() -> {
            JTextField path = find(frm, JTextField.class).get(0);
            path.setText(xls.getPath());
            path.postActionEvent();
            // Refresh clears the three mappings that reading the file preset
            button(frm, "Refresh").doClick();
            // Index n picks workbook column n, so 0 is Kode and 1 is Nama; the result checked
            // below, JZ|HND|Jazz, bears this out. The brand combo stays unmapped so that the first
            // Proses fails.
            combos.get(0).setSelectedIndex(0);
            combos.get(1).setSelectedIndex(1);
        });
        JCheckBox reset = find(frm, JCheckBox.class).get(0);
        // Ticking the box raises a confirmation, and answer replies Yes to it.
        answer(() -> reset.doClick(), "Yes");
        assertEquals("Error impor data !\nKolom Kode Merk belum dipilih !",
                answer(() -> button(frm, "Proses").doClick(), "OK"));
        // a mapping refused resets nothing
        assertEquals(List.of("OLD"), rows("SELECT cmodelid FROM carmodel"));

        // Index 2 is the Merk column, which completes the third mapping.
        onEdt(() -> combos.get(2).setSelectedIndex(2));
        assertEquals("Impor selesai : 2 berhasil, 0 gagal", answer(() -> button(frm, "Proses").doClick(), "OK"));
        // ORDER BY 1 sorts on cmodelid, so AV comes before JZ. The absence of OLD shows the reset
        // ran only once the mapping was accepted.
        assertEquals(List.of("AV|TYT|Avanza", "JZ|HND|Jazz"),
                rows("SELECT cmodelid, cbrandid, cmodelname FROM carmodel ORDER BY 1"));
        onEdt(() -> {
            frm.dispose();
            models.dispose();
        });
    }
}

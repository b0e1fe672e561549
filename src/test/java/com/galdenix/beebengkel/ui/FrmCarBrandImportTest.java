/*
 * Checks the car-brand import form reached from the brand master's "XLS" button, and supplies
 * workbook, the xls builder that FrmBPImportBengkelTest also uses. The test loads a header plus
 * two rows and ticks reset. It first maps both combos to the same column, which must be refused
 * without deleting anything. It then maps them apart and imports, checking the table, the trimmed
 * id and the log.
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

import com.galdenix.beebengkel.Gui;
import com.galdenix.beebengkel.ui.Action.Master.CarBrandAction;
import com.galdenix.lib.dbswing.JBdbComboBox;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Comparator;
import java.util.List;

import javax.swing.JCheckBox;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.junit.jupiter.api.Test;

class FrmCarBrandImportTest {

    /**
     * Each array becomes one sheet row, with its strings written as text cells from column 0, so
     * the first array is the header. The try block closes the workbook and stream before the file
     * is returned, so the file is complete when the caller reads it.
     */
    static File workbook(String[]... rows) throws Exception {
        File f = File.createTempFile("import", ".xls");
        try (HSSFWorkbook wb = new HSSFWorkbook(); FileOutputStream out = new FileOutputStream(f)) {
            Sheet sheet = wb.createSheet();
            for (int r = 0; r < rows.length; r++) {
                Row row = sheet.createRow(r);
                for (int c = 0; c < rows[r].length; c++) {
                    row.createCell(c).setCellValue(rows[r][c]);
                }
            }
            wb.write(out);
        }
        return f;
    }

    @Test
    void rowsAreImportedAfterTheReset() throws Exception {
        sql("DELETE FROM carbrand");
        sql("INSERT INTO carbrand VALUES ('OLD', 'Lama')");
        // " TYT " is padded so the import's trimming shows in the stored id.
        File xls = workbook(new String[]{"Kode", "Nama"}, new String[]{"HND", "Honda"}, new String[]{" TYT ", "Toyota"});
        onEdt(() -> new CarBrandAction().actionPerformed(null));
        FrmCarBrand brands = Gui.frame(FrmCarBrand.class);
        onEdt(() -> button(brands, "XLS").doClick());
        FrmCarBrandImport frm = Gui.frame(FrmCarBrandImport.class);
        // the brand id combo above the brand name combo
        List<JBdbComboBox> combos = find(frm, JBdbComboBox.class);
        // Sorting by y position makes index 0 the upper, brand-id combo whatever order find
        // returns.
        combos.sort(Comparator.comparingInt(JBdbComboBox::getY));
        onEdt(() -> {
            JTextField path = find(frm, JTextField.class).get(0);
            path.setText(xls.getPath());
            path.postActionEvent();
            // Both combos on column 0 is a duplicate mapping.
            combos.get(0).setSelectedIndex(0);
            combos.get(1).setSelectedIndex(0);
        });
        JCheckBox reset = find(frm, JCheckBox.class).get(0);
        // Ticking reset asks for confirmation, answered with "Yes".
        answer(() -> reset.doClick(), "Yes");
        assertTrue(reset.isSelected());
        assertEquals("Error impor data !\nAda kolom yang sama !", answer(() -> button(frm, "Proses").doClick(), "OK"));
        // a mapping refused resets nothing
        assertEquals(List.of("OLD|Lama"), rows("SELECT * FROM carbrand"));

        // The name combo moves to column 1, so the mapping is now distinct.
        onEdt(() -> combos.get(1).setSelectedIndex(1));
        // The two data rows count, and the header row does not.
        assertEquals("Impor selesai : 2 berhasil, 0 gagal", answer(() -> button(frm, "Proses").doClick(), "OK"));
        // The reset removed OLD, and " TYT " was stored as TYT.
        assertEquals(List.of("HND|Honda", "TYT|Toyota"), rows("SELECT * FROM carbrand ORDER BY 1"));
        assertTrue(find(frm, JTextArea.class).get(0).getText().contains("Baris 2 OK"));
        onEdt(() -> {
            frm.dispose();
            brands.dispose();
        });
    }
}

/*
 * Checks the partner import form, opened as the host's import menu opens it. A three-row workbook
 * is loaded, a mapping with duplicate columns is refused, and the combos are then mapped in header
 * order. The second pass imports two customers with their cars and logs one failed row. The
 * asserts against bp, car and bpbptype show that the reset removed only customers. Seeding comes
 * from clearPartners, which also supplies the HND/TYT brands and the JZ/AV models the rows use.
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
import com.galdenix.beebengkel.formfactory.BengkelBPImportActionImpl;

import java.io.File;
import java.util.List;

import javax.swing.JCheckBox;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import org.junit.jupiter.api.Test;

class FrmBPImportBengkelTest {

    @Test
    void customersAreImportedWithTheirVehiclesAfterTheReset() throws Exception {
        FrmBussinessPartnerBengkelTest.clearPartners();
        // CASH has no type row and V1 is a vendor, so both must survive the reset, while OLD is a
        // customer with a car that must go.
        sql("INSERT INTO bp (bpid, bpname) VALUES ('OLD', 'Lama'), ('CASH', 'Cash'), ('V1', 'Pemasok')");
        sql("INSERT INTO bpbptype VALUES ('OLD', 'CUST'), ('V1', 'VEND')");
        sql("INSERT INTO car (carno, bpid, carnopol) VALUES ('OLDC-1', 'OLD', 'X 1')");
        // A header row, then three data rows. The middle one has an empty name, and it is the one
        // expected to fail as "Baris 2".
        File xls = FrmCarBrandImportTest.workbook(
                new String[]{"Nama", "Alamat", "Telepon", "Nopol", "Merk", "Tipe"},
                new String[]{"Budi", "Jl. Mawar 1", "0811", "B 1234 XY", "HND", "JZ"},
                new String[]{"", "Jl. Kosong", "0000", "B 1 C", "HND", "JZ"},
                new String[]{"Siti", "Jl. Melati 2", "0822", "D 1 A", "TYT", "AV"});
        // as the host's partner-import menu does
        onEdt(() -> new BengkelBPImportActionImpl().actionPerformed(null));
        FrmBPImportBengkel frm = Gui.frame(FrmBPImportBengkel.class);
        onEdt(() -> {
            JTextField path = find(frm, JTextField.class).get(0);
            path.setText(xls.getPath());
            path.postActionEvent();
        });
        JCheckBox reset = find(frm, JCheckBox.class).get(0);
        // Ticking reset asks for confirmation, answered with "Yes".
        answer(() -> reset.doClick(), "Yes");
        // Right after the file is read, every combo points at the first column, so the mapping
        // repeats a column and is refused before anything is deleted.
        assertEquals("Error impor data !\nAda kolom yang sama !", answer(() -> button(frm, "Proses").doClick(), "OK"));
        // a mapping refused resets nothing
        assertEquals(List.of("CASH", "OLD", "V1"), rows("SELECT bpid FROM bp ORDER BY bpid"));
        // reading the file points every column at the first; the combos follow the header's order
        onEdt(() -> {
            List<com.galdenix.lib.dbswing.JBdbComboBox> combos = find(frm, com.galdenix.lib.dbswing.JBdbComboBox.class);
            // Combo i gets header column i: Nama, Alamat, Telepon, Nopol, Merk, Tipe.
            for (int i = 0; i < combos.size(); i++) {
                combos.get(i).setSelectedIndex(i);
            }
        });
        // Of the three data rows, two import and the nameless one fails.
        assertEquals("Impor selesai : 2 berhasil, 1 gagal", answer(() -> button(frm, "Proses").doClick(), "OK"));
        // The log names the failing row and the name check that refused it.
        assertTrue(find(frm, JTextArea.class).get(0).getText().contains("Baris 2 Gagal : Exception: Nama Customer tidak boleh kosong !"));
        // Joins each imported customer to its car and type, with fmainaddr and fmaincontphone
        // giving the saved address and phone. Merk and Tipe land in cbrandid and cmodelid, and
        // each customer is typed CUST.
        assertEquals(List.of("Budi|Jl. Mawar 1|0811|B 1234 XY|HND|JZ|CUST", "Siti|Jl. Melati 2|0822|D 1 A|TYT|AV|CUST"),
                rows("SELECT bpname, fmainaddr(bp.bpid), fmaincontphone(bp.bpid), carnopol, cbrandid, cmodelid, bptype "
                        + "FROM bp JOIN car ON car.bpid = bp.bpid JOIN bpbptype t ON t.bpid = bp.bpid ORDER BY bpname"));
        // the reset took the customers, not the cash customer or a vendor
        assertEquals(List.of("CASH", "V1"), rows("SELECT bpid FROM bp WHERE bpname NOT IN ('Budi', 'Siti') ORDER BY bpid"));
        onEdt(() -> frm.dispose());
    }
}

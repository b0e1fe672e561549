/*
 * Tests the EDC machine master, a form edited directly in its grid. Each test clears edc, opens
 * the form through its menu action and disposes it afterwards. edit writes a cell through
 * whichever editor the grid installs for it. saveNew fills a new row's id, cash, name, note and
 * type cells that way, saves, and returns the message. One test saves two machines and reads them
 * back; the other checks the three required-field refusals.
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
import com.galdenix.beebengkel.ui.Action.Master.EDCBengkelActionIml;
import com.galdenix.lib.dbswing.JBdbComboBox;
import com.galdenix.lib.dbswing.JBdbTable;

import java.util.List;

import javax.swing.JTextField;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class FrmEdcBengkelTest {

    // grid columns: edcid, cashid, edcname, edcnote, surcacc, surcpayto, edctype
    private static final int ID = 0, CASH = 1, NAME = 2, NOTE = 3, TYPE = 6;
    private FrmEdcBengkel frm;
    private JBdbTable grid;

    @BeforeEach
    void open() throws Exception {
        sql("DELETE FROM edc");
        onEdt(() -> new EDCBengkelActionIml().actionPerformed(null));
        frm = Gui.frame(FrmEdcBengkel.class);
        grid = find(frm, JBdbTable.class).get(0);
    }

    @AfterEach
    void close() throws Exception {
        onEdt(() -> frm.dispose());
    }

    /** Edits a cell through its editor: a combo ends the edit on its choice, a text field on stop. */
    private void edit(int col, String value) {
        // This edits the selected row, which relies on Baru selecting the row it adds.
        grid.editCellAt(grid.getSelectedRow(), col);
        if (grid.getEditorComponent() instanceof JBdbComboBox) {
            ((JBdbComboBox) grid.getEditorComponent()).setKeyValue(value);
        } else {
            ((JTextField) grid.getEditorComponent()).setText(value);
            // A text editor keeps its value until editing stops; without stopCellEditing the cell
            // would never receive it.
            grid.getCellEditor().stopCellEditing();
        }
    }

    private String saveNew(String id, String cash, String name, String note, String type) throws Exception {
        onEdt(() -> {
            button(frm, "Baru").doClick();
            edit(ID, id);
            edit(CASH, cash);
            edit(NAME, name);
            edit(NOTE, note);
            edit(TYPE, type);
        });
        return answer(() -> button(frm, "Simpan").doClick(), "OK");
    }

    @Test
    void machinesAreSaved() throws Exception {
        assertEquals("Mesin EDC | Master", frm.getTitle());
        assertEquals("Tipe", grid.getColumnName(TYPE));
        // Both the cash and type cells use combos, so KAS and DC are set as key values.
        assertEquals("Saved, OK !", saveNew("E01", "KAS", "BCA Debit", "Kasir 1", "DC"));
        assertEquals("Saved, OK !", saveNew("E02", "KAS", "Mandiri Kredit", "Kasir 2", "CC"));
        assertEquals(List.of("E01|KAS|BCA Debit|Kasir 1|DC", "E02|KAS|Mandiri Kredit|Kasir 2|CC"),
                rows("SELECT edcid, cashid, edcname, edcnote, edctype FROM edc ORDER BY edcid"));
        assertEquals(2, grid.getRowCount());
    }

    @Test
    void machinesWithoutIdCashOrNameAreRefused() throws Exception {
        assertEquals("Kode EDC harus diisi !", saveNew("", "KAS", "BCA", "", "DC"));
        onEdt(() -> button(frm, "Batal").doClick());
        // A null cash key leaves the Kas/Bank combo without a choice.
        assertEquals("Kas/Bank harus diisi !", saveNew("E01", null, "BCA", "", "DC"));
        onEdt(() -> button(frm, "Batal").doClick());
        // A name made only of spaces is refused just like an empty one.
        assertEquals("Nama EDC harus diisi !", saveNew("E01", "KAS", "   ", "", "DC"));
        onEdt(() -> button(frm, "Batal").doClick());
        // None of the three refused saves leaves a row behind.
        assertEquals(List.of(), rows("SELECT * FROM edc"));
    }
}

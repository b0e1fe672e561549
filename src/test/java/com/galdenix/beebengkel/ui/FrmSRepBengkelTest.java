/*
 * Drives the form for sales reps and mechanics through its toolbar, as a user would, and checks
 * the rows it writes to srepbengkel (sales reps) and srep (mechanics). The test empties both
 * tables, opens the form through the host's menu component, and saves one sales rep with a
 * generated code and one mechanic with a typed code. It then reopens each from the list dialog,
 * renames the sales rep and sets its password, and deletes the mechanic. The helpers use the frame
 * and the sorted text fields that the test stores in its fields, so they only work after those are
 * set.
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

import com.galdenix.bee.ui.DlgResetPasswordSRep;
import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.bee.ui.abstraction.SRepForm;
import com.galdenix.beebengkel.Gui;
import com.galdenix.lib.dbswing.JBDialog;
import com.galdenix.lib.dbswing.JBdbTable;
import com.galdenix.lib.dbswing.JBdbTextField;

import java.awt.event.MouseEvent;
import java.util.Comparator;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JPasswordField;
import javax.swing.JPopupMenu;
import javax.swing.MenuSelectionManager;

import org.junit.jupiter.api.Test;
import org.openide.util.Lookup;

class FrmSRepBengkelTest {

    /**
     * Set by the test once the frame is open; choose, fill and openFromList all act on it.
     */
    private FrmSRepBengkel frm;
    // code, name, address, zip code, phone, mobile, email
    private List<JBdbTextField> fields;

    /** Presses a toolbar button and clicks an item of the menu it pops up. */
    private void choose(String buttonText, String item) {
        AbstractButton b = button(frm, buttonText);
        // A synthetic left-button press at (5, 5) inside the toolbar button opens its popup, which
        // then heads the menu selection manager's path.
        b.dispatchEvent(new MouseEvent(b, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(), 0, 5, 5, 1, false,
                MouseEvent.BUTTON1));
        // If the press opened no menu, the selected path is empty and this index throws, so a
        // missing menu fails the test here.
        JPopupMenu menu = (JPopupMenu) MenuSelectionManager.defaultManager().getSelectedPath()[0];
        // Clearing the path closes the popup, but the item is still a child of the menu and can be
        // found and clicked directly.
        MenuSelectionManager.defaultManager().clearSelectedPath();
        button(menu, item).doClick();
    }

    /**
     * Indices follow the sorted layout order noted on the fields list: 0 code, 1 name, 2 address,
     * 4 phone. A null code leaves the code as the form set it, such as AUTO for a new sales rep.
     */
    private void fill(String code, String name, String address, String phone) {
        if (code != null) {
            fields.get(0).setText(code);
        }
        fields.get(1).setText(name);
        fields.get(2).setText(address);
        fields.get(4).setText(phone);
    }

    /** Opens the list dialog of the menu item and takes its row. */
    private void openFromList(String item, int row) throws Exception {
        JBDialog dlg = opened(() -> choose("Buka", item), JBDialog.class);
        JBdbTable list = find(dlg, JBdbTable.class).get(0);
        onEdt(() -> {
            // Selecting the row and pressing OK in one event-thread task keeps the selection from
            // changing before the dialog reads it.
            list.changeSelection(row, 0, false, false);
            button(dlg, "OK").doClick();
        });
        // The form loads the chosen record after the dialog closes, so the short pause comes
        // before any field is read.
        Thread.sleep(200);
    }

    @Test
    void salesAndMechanicsAreSavedOpenedEditedAndDeleted() throws Exception {
        // Both tables start empty, so the single-row and exact-list assertions below hold.
        sql("DELETE FROM srepbengkel");
        sql("DELETE FROM srep");
        // the company shows the password button
        System.setProperty("reg.SREP_PASS", "true");
        // the host's sales-rep menu item
        onEdt(() -> ScreenManager.getMainFrame().addInternalFrame(
                Lookup.getDefault().lookup(SRepForm.class).getFormComponent()));
        frm = Gui.frame(FrmSRepBengkel.class);
        assertEquals("Sales / Mekanik | Master", frm.getTitle());
        fields = find(frm, JBdbTextField.class);
        // Sorting by y and then x makes each index match the layout order in the fields comment,
        // whatever order find returns.
        fields.sort(Comparator.comparingInt((JBdbTextField f) -> f.getY()).thenComparingInt(f -> f.getX()));

        onEdt(() -> {
            choose("Baru", "Sales");
            fill(null, "Budi", "Jl. Mawar 1", "021555");
        });
        // A new sales rep shows AUTO until it is saved, and the saved code then matches SL
        // followed by five digits.
        assertEquals("AUTO", fields.get(0).getText());
        assertEquals("Saved, OK !", answer(() -> button(frm, "Simpan").doClick(), "OK"));
        List<String> sales = rows("SELECT srepid, srepname, addr, phone, active FROM srepbengkel");
        assertEquals(1, sales.size());
        // rows joins columns with "|", and the database prints the active flag as t.
        assertTrue(sales.get(0).matches("SL\\d{5}\\|Budi\\|Jl. Mawar 1\\|021555\\|t"), sales.get(0));

        onEdt(() -> {
            choose("Baru", "Mekanik");
            // A mechanic is saved with the typed code MK01 and lands in srep, not in srepbengkel.
            fill("MK01", "Joko", "Jl. Melati 2", "021777");
        });
        assertEquals("Saved, OK !", answer(() -> button(frm, "Simpan").doClick(), "OK"));
        assertEquals(List.of("MK01|Joko|Jl. Melati 2|021777|t"),
                rows("SELECT srepid, srepname, addr, phone, active FROM srep"));

        openFromList("Sales", 0);
        assertEquals("Budi", fields.get(1).getText());
        onEdt(() -> fields.get(1).setText("Budi Santoso"));
        assertEquals("Saved, OK !", answer(() -> button(frm, "Simpan").doClick(), "OK"));
        assertEquals(List.of("Budi Santoso"), rows("SELECT srepname FROM srepbengkel"));
        // Ubah puts the opened record into edit mode before the password button is pressed.
        onEdt(() -> button(frm, "Ubah").doClick());
        DlgResetPasswordSRep password = opened(() -> button(frm, "Ganti Password").doClick(), DlgResetPasswordSRep.class);
        onEdt(() -> {
            // Every password field in the dialog gets the same text, so an entry and its repeat
            // agree.
            find(password, JPasswordField.class).forEach(f -> f.setText("rahasia"));
            button(password, "OK").doClick();
        });
        // The database itself checks that the stored hash equals md5 of the entered text.
        assertEquals(List.of("t"), rows("SELECT passwd = md5('rahasia') FROM srepbengkel"));
        onEdt(() -> button(frm, "Batal").doClick());

        openFromList("Mekanik", 0);
        assertEquals("Joko", fields.get(1).getText());
        onEdt(() -> button(frm, "Batal").doClick());
        // Deleting the opened mechanic empties srep and leaves the one sales row untouched.
        assertEquals("Deleted, OK !", answer(() -> button(frm, "Hapus").doClick(), "OK"));
        assertEquals(List.of(), rows("SELECT * FROM srep"));
        assertEquals(1, rows("SELECT * FROM srepbengkel").size());
        onEdt(() -> frm.dispose());
    }
}

/*
 * Drives the reservice-suggestion dialog of a saved workshop sale through its Swing controls and
 * checks the rows it writes. Each test starts from a sale saved by the payment test's helper,
 * opens the dialog from that form's "Saran Reservice" button, and disposes the form afterward. One
 * test saves a suggestion and then reopens it to edit the same row; the other checks that an empty
 * suggestion is refused and nothing is stored.
 */
package com.galdenix.beebengkel.ui;

import static com.galdenix.beebengkel.Gui.button;
import static com.galdenix.beebengkel.Gui.find;
import static com.galdenix.beebengkel.Gui.onEdt;
import static com.galdenix.beebengkel.Gui.opened;
import static com.galdenix.beebengkel.Gui.rows;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.galdenix.lib.dbswing.JBDatePicker;
import com.galdenix.lib.dbswing.JBdbTextField;
import com.borland.dbswing.JdbTextArea;

import java.sql.Date;
import java.time.LocalDate;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class DlgSugestionTest {

    private FrmSaleBengkel frm;

    @BeforeEach
    void open() throws Exception {
        frm = DlgBengkelPaymentTest.savedSale();
    }

    @AfterEach
    void close() throws Exception {
        onEdt(() -> frm.dispose());
    }

    private DlgSugestion sugestion() throws Exception {
        return opened(() -> button(frm, "Saran Reservice").doClick(), DlgSugestion.class);
    }

    @Test
    void aSuggestionIsGivenOnASaleAndEditedWhenOpenedAgain() throws Exception {
        // The sql Date's toString gives the yyyy-mm-dd text that sugestdate reads back as, so it
        // goes straight into the expected row.
        Date date = Date.valueOf(LocalDate.now().plusMonths(3));
        DlgSugestion dlg = sugestion();
        onEdt(() -> {
            find(dlg, JBDatePicker.class).get(0).setDate(date);
            // The second bound text field takes the km; the stored value reads back with two
            // decimals, as 15000.00.
            find(dlg, JBdbTextField.class).get(1).setText("15000");
            find(dlg, JdbTextArea.class).get(0).setText("Ganti oli");
            button(dlg, "OK").doClick();
        });
        String saleno = rows("SELECT saleno FROM sale").get(0);
        String sugestno = rows("SELECT sugestno FROM sugest").get(0);
        assertEquals(List.of(date + "|15000.00|Ganti oli|C01|B 1234 XY"),
                rows("SELECT sugestdate, sugestkm, sugestdesc, sugest.bpid, carnopol FROM sugest JOIN car USING (carid)"));
        assertEquals(List.of(saleno + "|" + sugestno), rows("SELECT saleno, sugestno FROM sugestsale"));

        // Reopening on the same sale loads the saved description, and saving again updates that
        // suggestion in place: still one sugest row with the same number, and one link row.
        DlgSugestion again = sugestion();
        assertEquals("Ganti oli", find(again, JdbTextArea.class).get(0).getText());
        onEdt(() -> {
            find(again, JdbTextArea.class).get(0).setText("Ganti oli dan filter");
            button(again, "OK").doClick();
        });
        assertEquals(List.of(sugestno + "|Ganti oli dan filter"), rows("SELECT sugestno, sugestdesc FROM sugest"));
        assertEquals(List.of(saleno + "|" + sugestno), rows("SELECT saleno, sugestno FROM sugestsale"));
    }

    @Test
    void anEmptySuggestionIsRefused() throws Exception {
        DlgSugestion dlg = sugestion();
        // OK with nothing filled shows the refusal box, whose text the helper returns; cancelling
        // then leaves both tables empty.
        assertEquals("Save Gagal !\nSaran Reservice tidak ada yang diisi !",
                DlgBengkelPaymentTest.message(() -> button(dlg, "OK").doClick()));
        onEdt(() -> button(dlg, "Batal").doClick());
        assertEquals(List.of(), rows("SELECT * FROM sugest"));
        assertEquals(List.of(), rows("SELECT * FROM sugestsale"));
    }
}

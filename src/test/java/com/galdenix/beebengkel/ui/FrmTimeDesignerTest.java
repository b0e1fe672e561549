/*
 * Tests the work-schedule designer. A schedule has a name, a start, an end and a slot length in
 * hours; Proses fills the slot grid, and saving writes the schedule to mtime and its slots to
 * dtime. Each test empties both tables and opens the form through its menu action, then sorts the
 * text fields and spinners by position so fixed indices pick the right one. One test saves two
 * schedules, narrows the list with the F1 search, voids one and deletes the other. The other
 * checks that a save before Proses and bad times are refused, and that running Proses again
 * replaces the saved slots.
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

import com.galdenix.beebengkel.Gui;
import com.galdenix.beebengkel.ui.Action.Appointment.TimeDesignerActionImpl;
import com.galdenix.lib.dbswing.JBdbTable;
import com.galdenix.lib.dbswing.JBdbTextField;

import java.awt.event.KeyEvent;
import java.sql.Time;
import java.util.Comparator;
import java.util.List;

import javax.swing.JSpinner;
import javax.swing.JTextField;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class FrmTimeDesignerTest {

    private FrmTimeDesigner frm;
    private List<JBdbTextField> fields;
    private List<JSpinner> times;
    private JBdbTable slots;

    @BeforeEach
    void open() throws Exception {
        sql("DELETE FROM dtime");
        sql("DELETE FROM mtime");
        // The menu action opens the form with no event.
        onEdt(() -> new TimeDesignerActionImpl().actionPerformed(null));
        frm = Gui.frame(FrmTimeDesigner.class);
        // name, duration and description from top to bottom; start left of end
        fields = find(frm, JBdbTextField.class);
        // Sorted by y: 0 is the name, 1 the duration, 2 the description. The spinners sorted by x
        // give 0 for start and 1 for end.
        fields.sort(Comparator.comparingInt(JBdbTextField::getY));
        times = find(frm, JSpinner.class);
        times.sort(Comparator.comparingInt(JSpinner::getX));
        slots = find(frm, JBdbTable.class).get(0);
    }

    @AfterEach
    void close() throws Exception {
        onEdt(() -> frm.dispose());
    }

    /**
     * Starts a new record each time. The hours value is typed as text, such as 0.5 for half-hour
     * slots.
     */
    private void fill(String name, String start, String end, String hours) throws Exception {
        onEdt(() -> {
            button(frm, "Baru").doClick();
            fields.get(0).setText(name);
            times.get(0).setValue(Time.valueOf(start));
            times.get(1).setValue(Time.valueOf(end));
            fields.get(1).setText(hours);
        });
    }

    private DlgTimeDsg openList() throws Exception {
        DlgTimeDsg dlg = opened(() -> button(frm, "Buka").doClick(), DlgTimeDsg.class);
        // Gives the list time to load its rows before they are counted.
        Thread.sleep(200);
        return dlg;
    }

    @Test
    void schedulesAreDesignedListedVoidedAndDeleted() throws Exception {
        fill("PAGI", "08:00:00", "12:00:00", "0.5");
        onEdt(() -> button(frm, "Proses").doClick());
        // 08:00 to 12:00 in 0.5-hour slots gives 4 / 0.5 = 8 slots.
        assertEquals(8, slots.getRowCount());
        assertEquals("Saved, OK !", answer(() -> button(frm, "Simpan").doClick(), "OK"));
        fill("SIANG", "13:00:00", "15:00:00", "1");
        onEdt(() -> button(frm, "Proses").doClick());
        assertEquals("Saved, OK !", answer(() -> button(frm, "Simpan").doClick(), "OK"));
        assertEquals(List.of("PAGI|08:00:00|12:00:00|0.50", "SIANG|13:00:00|15:00:00|1.00"),
                rows("SELECT timename, timestart, timeend, duration FROM mtime ORDER BY timename"));
        // A slot is stored by its start, so PAGI's last slot is 11:30, not 12:00. SIANG's two
        // slots start at 13:00 and 14:00.
        assertEquals(List.of("PAGI|8|08:00:00|11:30:00", "SIANG|2|13:00:00|14:00:00"),
                rows("SELECT timename, count(*), min(timedetail), max(timedetail) FROM dtime GROUP BY timename ORDER BY 1"));

        DlgTimeDsg dlg = openList();
        JBdbTable list = find(dlg, JBdbTable.class).get(0);
        assertEquals(2, list.getRowCount());
        // F1 on the list opens the find dialog.
        DlgFindTime find = opened(() -> list.dispatchEvent(new KeyEvent(list, KeyEvent.KEY_PRESSED,
                System.currentTimeMillis(), 0, KeyEvent.VK_F1, KeyEvent.CHAR_UNDEFINED)), DlgFindTime.class);
        onEdt(() -> {
            find(find, JTextField.class).get(0).setText("sia");
            button(find, "OK").doClick();
        });
        Thread.sleep(200);
        // The lowercase fragment "sia" matches only SIANG.
        assertEquals(1, list.getRowCount());
        onEdt(() -> button(dlg, "OK").doClick());
        Thread.sleep(200);
        assertEquals("SIANG", fields.get(0).getText());
        assertEquals(2, slots.getRowCount());

        assertEquals("Void, OK !", answer(() -> button(frm, "Void").doClick(), "OK"));
        // Void removes SIANG's slots but keeps its mtime row, and it clears the grid.
        assertEquals(List.of("PAGI|8"), rows("SELECT timename, count(*) FROM dtime GROUP BY timename"));
        assertEquals(List.of("PAGI", "SIANG"), rows("SELECT timename FROM mtime ORDER BY 1"));
        assertEquals(0, slots.getRowCount());

        DlgTimeDsg again = openList();
        JBdbTable all = find(again, JBdbTable.class).get(0);
        // The voided schedule is still listed, so both rows show.
        assertEquals(2, all.getRowCount());
        onEdt(() -> {
            all.changeSelection(0, 0, false, false);
            button(again, "OK").doClick();
        });
        Thread.sleep(200);
        assertEquals("PAGI", fields.get(0).getText());
        // Delete removes PAGI's header and its 8 slots. SIANG has no slots left after the void, so
        // dtime ends empty.
        assertEquals("Deleted, OK !", answer(() -> button(frm, "Hapus").doClick(), "OK"));
        assertEquals(List.of("SIANG"), rows("SELECT timename FROM mtime"));
        assertEquals(List.of(), rows("SELECT * FROM dtime"));
    }

    @Test
    void slotsComeFromProcessAndASaveWithoutThemIsRefused() throws Exception {
        fill("SORE", "15:00:00", "16:00:00", "0.25");
        // Without Proses there are no slots, and the save is refused before anything reaches
        // mtime.
        assertEquals("Save Gagal !\nJadwal jam kerja harus dilakukan proses terlebih dahulu !",
                answer(() -> button(frm, "Simpan").doClick(), "OK"));
        assertEquals(List.of(), rows("SELECT * FROM mtime"));

        // An end of 14:00 before the 15:00 start makes Proses refuse, and the grid stays empty.
        onEdt(() -> times.get(1).setValue(Time.valueOf("14:00:00")));
        assertEquals("Jam mulai harus sebelum jam selesai dan durasi harus lebih dari 0 !",
                answer(() -> button(frm, "Proses").doClick(), "OK"));
        assertEquals(0, slots.getRowCount());

        onEdt(() -> {
            times.get(1).setValue(Time.valueOf("16:00:00"));
            button(frm, "Proses").doClick();
        });
        assertEquals(List.of("1|15:00", "2|15:15", "3|15:30", "4|15:45"),
                List.of(0, 1, 2, 3).stream().map(r -> slots.getValueAt(r, 0) + "|" + slots.getValueAt(r, 2)).toList());
        assertEquals("Saved, OK !", answer(() -> button(frm, "Simpan").doClick(), "OK"));

        // processing a saved schedule again replaces its slots
        onEdt(() -> {
            button(frm, "Ubah").doClick();
            fields.get(1).setText("0.5");
            button(frm, "Proses").doClick();
        });
        assertEquals("Saved, OK !", answer(() -> button(frm, "Simpan").doClick(), "OK"));
        // With 0.5 hours the same hour yields 2 slots, and the earlier four are gone from dtime.
        assertEquals(List.of("1|15:00:00|15:00", "2|15:30:00|15:30"),
                rows("SELECT timeno, timedetail, timedesc FROM dtime WHERE timename = 'SORE' ORDER BY timeno"));
    }
}

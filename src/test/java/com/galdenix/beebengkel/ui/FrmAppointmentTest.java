/*
 * Drives the appointment schedule and the appointment form through their Swing controls, against
 * the customers, mechanics and items that the make-appointment test seeds. Every internal frame a
 * test opens is recorded in opened, so close disposes them all. The schedule grid has a time
 * column followed by one column per mechanic, and one row per 5-minute slot. Tests read bookings
 * from its cells, select slots and right-click them for the popup's actions, and check the month
 * calendar's day buttons. Saves and cancels go through message boxes answered with Gui.answer.
 */
package com.galdenix.beebengkel.ui;

import static com.galdenix.beebengkel.Gui.answer;
import static com.galdenix.beebengkel.Gui.button;
import static com.galdenix.beebengkel.Gui.find;
import static com.galdenix.beebengkel.Gui.onEdt;
import static com.galdenix.beebengkel.Gui.rows;
import static com.galdenix.beebengkel.Gui.sql;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.galdenix.beebengkel.Gui;
import com.galdenix.beebengkel.swing.appointment.JBCalendarAppointment;
import com.galdenix.beebengkel.swing.custom.MultiSpanCellTable;
import com.galdenix.beebengkel.ui.Action.Appointment.AppointmentActionImpl;
import com.galdenix.lib.dbswing.JBDatePicker;
import com.galdenix.lib.dbswing.JBTimePicker;

import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JTabbedPane;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class FrmAppointmentTest {

    // the grid's rows are the 5-minute slots of APP from 08:00
    private static final int ROW_0905 = 13;
    /**
     * Row 24 is 08:00 plus 24 × 5 minutes, that is 10:00; row 85 is 15:05, and row 13 is likewise
     * 09:05.
     */
    private static final int ROW_1000 = 24;
    private static final int ROW_1505 = 85;
    /**
     * Every frame a test opens is added here, including the make-appointment form, so close
     * disposes it.
     */
    private final List<JInternalFrame> opened = new ArrayList<>();

    @BeforeEach
    void setUp() throws Exception {
        FrmMakeAppointmentTest.seed();
    }

    @AfterEach
    void close() throws Exception {
        onEdt(() -> opened.forEach(JInternalFrame::dispose));
    }

    private FrmAppointment openSchedule() throws Exception {
        onEdt(() -> new AppointmentActionImpl().actionPerformed(null));
        FrmAppointment frm = Gui.frame(FrmAppointment.class);
        opened.add(frm);
        return frm;
    }

    private static MultiSpanCellTable grid(FrmAppointment frm) {
        return find(frm, MultiSpanCellTable.class).get(0);
    }

    /** Selects the rows of a mechanic's column and right-clicks them; the menu item of that text. */
    private static JMenuItem rightClick(MultiSpanCellTable table, int fromRow, int toRow, int column, String item)
            throws Exception {
        onEdt(() -> {
            // The second call extends the selection from fromRow to toRow in the same column.
            table.changeSelection(fromRow, column, false, false);
            table.changeSelection(toRow, column, false, true);
            Rectangle cell = table.getCellRect(fromRow, column, false);
            // A MOUSE_RELEASED with popupTrigger true and button 3, two pixels inside the first
            // cell, raises the grid's popup. All windows are then searched for a showing item of
            // that text.
            table.dispatchEvent(new MouseEvent(table, MouseEvent.MOUSE_RELEASED, System.currentTimeMillis(), 0,
                    cell.x + 2, cell.y + 2, 1, true, MouseEvent.BUTTON3));
        });
        for (Window w : Window.getWindows()) {
            for (JMenuItem m : find(w, JMenuItem.class)) {
                if (m.isShowing() && item.equals(m.getText())) {
                    return m;
                }
            }
        }
        throw new AssertionError("no menu item " + item);
    }

    private static List<String> calendarDays(FrmAppointment frm) {
        List<String> days = new ArrayList<>();
        for (JButton[] week : find(frm, JBCalendarAppointment.class).get(0).getCalendarPnlButton()) {
            for (JButton day : week) {
                // Only day buttons whose html text has a line break are kept; the first test shows
                // these are the days listing bookings.
                if (day.getText().contains("<br>")) {
                    days.add(day.getText());
                }
            }
        }
        return days;
    }

    @Test
    void theScheduleShowsTheDaysBookingsAndMakesOneFromAFreeSlot() throws Exception {
        sql("INSERT INTO appoint (appid, custid, carnopol, srepid, itemid, appdate, starttime, endtime, timename) "
                + "VALUES ('AP-T1', 'C1', 'B 1234 XY', 'M1', 'SRV1', current_date, '09:00', '10:00', 'APP'), "
                + "('AP-T2', 'C1', 'B 1234 XY', 'M2', 'SRV1', current_date, '15:00', '15:05', 'APP')");
        FrmAppointment frm = openSchedule();
        assertEquals("Jadwal Appointment | Bengkel", frm.getTitle());
        MultiSpanCellTable table = grid(frm);
        // Column 0 is the time column, and the mechanics follow it.
        assertEquals(List.of("jam", "Joko", "Budi"), List.of(table.getColumnName(0), table.getColumnName(1), table.getColumnName(2)));
        int joko = table.getColumnIndex("Joko");
        // the booking fills the slots between its start and end, as one block
        assertEquals("AP-T1", table.getContentValue(ROW_0905, joko));
        // The 09:00–10:00 booking holds rows 13 to 23 (09:05 to 09:55), and row 24 (10:00) is
        // free. Both ends share one cell rectangle because the block is spanned.
        assertEquals("AP-T1", table.getContentValue(ROW_1000 - 1, joko));
        assertNull(table.getContentValue(ROW_1000, joko));
        assertEquals("<html>AP-T1<br>Andi<br>Servis Berkala</html>", table.getValueAt(ROW_0905, joko));
        assertEquals(table.getCellRect(ROW_0905, joko, false), table.getCellRect(ROW_1000 - 1, joko, false));

        int budi = table.getColumnIndex("Budi");
        // a booking of one slot shows in the row after its start, as a longer one begins
        assertEquals("AP-T2", table.getContentValue(ROW_1505, budi));
        assertNull(table.getContentValue(ROW_1505 + 1, budi));
        // Rows 24 to 35 in the second mechanic's column are 10:00 to 10:55. The form opens with
        // these as start and end, with that mechanic, M2, and today's date.
        JMenuItem make = rightClick(table, ROW_1000, ROW_1000 + 11, budi, "Buat Appointment");
        onEdt(make::doClick);
        FrmMakeAppointment form = Gui.frame(FrmMakeAppointment.class);
        opened.add(form);
        List<JBTimePicker> times = find(form, JBTimePicker.class);
        // The pickers are sorted by x, so the start, placed left of the end, comes first.
        times.sort(Comparator.comparingInt(JBTimePicker::getX));
        assertEquals(List.of("10:00", "10:55"), List.of(times.get(0).getText(), times.get(1).getText()));
        assertEquals("M2", find(form, PikSrepBengkel.class).get(0).getKeyValue());
        assertEquals(java.sql.Date.valueOf(LocalDate.now()).toString(),
                new java.sql.Date(find(form, JBDatePicker.class).get(0).getDate().getTime()).toString());

        // the month tab lists the day's bookings
        onEdt(() -> find(frm, JTabbedPane.class).get(0).setSelectedIndex(1));
        List<String> days = calendarDays(frm);
        assertEquals(1, days.size());
        // Both of today's bookings are listed on one day button, by start time.
        assertTrue(days.get(0).endsWith("<br>09:00 Andi<br>15:00 Andi</html>"), days.get(0));
    }

    @Test
    void todayBringsTheDateLabelBackWithTheGrid() throws Exception {
        FrmAppointment frm = openSchedule();
        JLabel date = find(frm, JLabel.class).stream().filter(l -> l.getText().startsWith("Today Date - ")).findFirst().get();
        String today = date.getText();
        // ">" moves to the next day and changes the label; "Hari Ini" brings back today's text.
        onEdt(() -> button(frm, ">").doClick());
        assertNotEquals(today, date.getText());
        onEdt(() -> button(frm, "Hari Ini").doClick());
        assertEquals(today, date.getText());
    }

    @Test
    void aBookedTimeIsRefusedUntilTheBookingIsCancelled() throws Exception {
        FrmMakeAppointment form = FrmMakeAppointmentTest.open();
        opened.add(form);
        FrmMakeAppointmentTest.fill(form, "M1", "09:00:00", "10:00:00");
        assertEquals("Saved, OK !", answer(() -> button(form, "Simpan").doClick(), "OK"));
        String first = rows("SELECT appid FROM appoint").get(0);

        // 09:30–10:30 overlaps M1's 09:00–10:00 booking, so it is refused with a message naming
        // that booking, and no row is added.
        FrmMakeAppointmentTest.fill(form, "M1", "09:30:00", "10:30:00");
        String refused = answer(() -> button(form, "Simpan").doClick(), "OK");
        assertTrue(refused.startsWith("Save Gagal !\nERROR: Mekanik sudah ada appointment " + first + " jam 09:00 - 10:00 !"),
                refused);
        assertEquals(List.of(first), rows("SELECT appid FROM appoint"));
        // another mechanic is free then, and so is this one from the end of the booking
        FrmMakeAppointmentTest.fill(form, "M2", "09:30:00", "10:30:00");
        assertEquals("Saved, OK !", answer(() -> button(form, "Simpan").doClick(), "OK"));
        // A start of 10:00, the end of the first booking, is accepted, so a booking's end time is
        // not counted as taken.
        FrmMakeAppointmentTest.fill(form, "M1", "10:00:00", "11:00:00");
        assertEquals("Saved, OK !", answer(() -> button(form, "Simpan").doClick(), "OK"));
        // a time left out is refused too
        FrmMakeAppointmentTest.fill(form, "M1", "12:00:00", null);
        assertTrue(answer(() -> button(form, "Simpan").doClick(), "OK").startsWith("Save Gagal !"));
        assertEquals(3, rows("SELECT appid FROM appoint").size());

        FrmAppointment frm = openSchedule();
        MultiSpanCellTable table = grid(frm);
        int joko = table.getColumnIndex("Joko");
        assertEquals(first, table.getContentValue(ROW_0905, joko));
        JMenuItem cancel = rightClick(table, ROW_0905, ROW_0905, joko, "Cancel Appointment");
        assertEquals("Batalkan Janji Bertemu", answer(cancel::doClick, "Yes"));
        // The pause and the empty event-thread task give the cancel handler time to update the
        // grid before it is read.
        Thread.sleep(300);
        onEdt(() -> {
        });
        // Cancelling keeps the row, marked iscancel with its timename, and frees the slot in the
        // grid.
        assertEquals(List.of("t|APP"), rows("SELECT iscancel, timename FROM appoint WHERE appid = '" + first + "'"));
        assertNull(grid(frm).getContentValue(ROW_0905, joko));

        // the cancelled time can be booked again
        FrmMakeAppointmentTest.fill(form, "M1", "09:00:00", "09:30:00");
        // With the booking cancelled, 09:00–09:30 for M1 saves.
        assertEquals("Saved, OK !", answer(() -> button(form, "Simpan").doClick(), "OK"));
    }
}

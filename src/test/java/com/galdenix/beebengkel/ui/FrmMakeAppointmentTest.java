/*
 * Tests the appointment form. The package-visible static helpers seed, open and fill are shared by
 * other tests. seed sets reg.TIME_APPOINT, rebuilds the APP schedule, two mechanics, a customer
 * with one vehicle and a service item, then reloads four caches. open launches the form through
 * its menu action; fill presses Baru and enters the vehicle, the mechanic and the times. The tests
 * check a full save, the side list of that mechanic's other appointments that day, reopening
 * through DlgMakeAppointment, the down-payment receipt and delete. They also check that two open
 * forms keep separate side lists.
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
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.galdenix.bee.bl.BPList;
import com.galdenix.bee.bl.ItemList;
import com.galdenix.bee.bl.SRepList;
import com.galdenix.bee.ui.FrmRcv;
import com.galdenix.bee.ui.myswing.PikCust;
import com.galdenix.bee.ui.myswing.PikItem;
import com.galdenix.beebengkel.Gui;
import com.galdenix.beebengkel.bl.TimeList;
import com.galdenix.beebengkel.ui.Action.Appointment.MakeAppointmentActionImpl;
import com.borland.dbswing.JdbTextArea;
import com.galdenix.lib.dbswing.JBTimePicker;
import com.galdenix.lib.dbswing.JBdbTable;
import com.galdenix.lib.dbswing.JBdbTextField;

import java.sql.Time;
import java.time.LocalDate;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import javax.swing.JLabel;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class FrmMakeAppointmentTest {

    private FrmMakeAppointment frm;

    /** Two mechanics, a customer with a vehicle, a service item and the schedule APP in 5-minute slots. */
    static void seed() throws Exception {
        // The property names the schedule the form uses; saved appointments carry it in timename
        // as APP.
        System.setProperty("reg.TIME_APPOINT", "APP");
        sql("DELETE FROM appoint");
        sql("DELETE FROM dp");
        sql("DELETE FROM dtime");
        sql("DELETE FROM mtime");
        sql("INSERT INTO mtime VALUES ('APP', '08:00', '17:00', 0.08, 'Appointment')");
        // n runs from 0 to 107, giving 108 slots. n = 0 gives slot 1 at 08:00 labelled "08:00",
        // and n = 107 gives slot 108 at 08:00 + 535 minutes, which is 16:55.
        sql("INSERT INTO dtime SELECT 'APP', n + 1, time '08:00' + n * interval '5 minutes', "
                + "to_char(time '08:00' + n * interval '5 minutes', 'HH24:MI') FROM generate_series(0, 107) n");
        sql("DELETE FROM srep");
        sql("INSERT INTO srep (srepid, srepname) VALUES ('M1', 'Joko'), ('M2', 'Budi')");
        FrmBussinessPartnerBengkelTest.clearPartners();
        sql("INSERT INTO bp (bpid, bpname) VALUES ('C1', 'Andi')");
        sql("INSERT INTO car (carno, bpid, carnopol) VALUES ('C1C-1', 'C1', 'B 1234 XY')");
        // Only the SRV1 item is replaced; other rows in item stay.
        sql("DELETE FROM item WHERE itemid = 'SRV1'");
        sql("INSERT INTO item (itemid, itemdesc) VALUES ('SRV1', 'Servis Berkala')");
        SRepList.getInstance().Load();
        BPList.getInstance().Load();
        ItemList.getInstance().Load();
        // The four caches are reloaded after the inserts so that the pickers and the time list
        // hold the new rows.
        TimeList.getInstance().doUpdate();
    }

    /** Opens the form from the menu action. */
    static FrmMakeAppointment open() throws Exception {
        onEdt(() -> new MakeAppointmentActionImpl().actionPerformed(null));
        return Gui.frame(FrmMakeAppointment.class);
    }

    /** New, then the vehicle, the mechanic and the times as a user enters them. */
    static void fill(FrmMakeAppointment frm, String srepid, String start, String end) throws Exception {
        List<JBTimePicker> times = find(frm, JBTimePicker.class);
        // Sorting by x puts the start picker first, to the left of the end picker.
        times.sort(Comparator.comparingInt(JBTimePicker::getX));
        onEdt(() -> {
            button(frm, "Baru").doClick();
            // The vehicle is chosen by plate; the test then expects the customer picker to show C1
            // and be disabled.
            find(frm, PikCustBengkel.class).get(0).setKeyValue("B 1234 XY");
            find(frm, PikSrepBengkel.class).get(0).setKeyValue(srepid);
            // A null time leaves its picker empty, which the second test uses to pick only a
            // mechanic.
            times.get(0).setValue(start == null ? null : Time.valueOf(start));
            times.get(1).setValue(end == null ? null : Time.valueOf(end));
        });
    }

    @BeforeEach
    void setUp() throws Exception {
        seed();
        frm = open();
    }

    @AfterEach
    void close() throws Exception {
        onEdt(() -> frm.dispose());
    }

    @Test
    void anAppointmentIsMadeListedOpenedGivenADownPaymentAndDeleted() throws Exception {
        fill(frm, "M1", "09:00:00", "10:00:00");
        PikCust customer = find(frm, PikCust.class).get(0);
        // the vehicle brings its customer, who is then fixed
        assertEquals("C1", customer.getKeyValue());
        assertFalse(customer.isEnabled());
        onEdt(() -> {
            find(frm, PikItem.class).get(0).setKeyValue("SRV1");
            find(frm, JdbTextArea.class).get(0).setText("Ganti oli");
        });
        assertEquals("Saved, OK !", answer(() -> button(frm, "Simpan").doClick(), "OK"));
        // appdate defaults to today, and LocalDate.toString gives the same yyyy-MM-dd text that
        // rows returns. The two f values are iscancel and isfinish.
        String today = LocalDate.now().toString();
        assertEquals(List.of("C1|B 1234 XY|M1|SRV1|" + today + "|09:00:00|10:00:00|Ganti oli|APP|f|f"),
                rows("SELECT custid, carnopol, srepid, itemid, appdate, starttime, endtime, appnote, timename, "
                        + "iscancel, isfinish FROM appoint"));
        String appid = rows("SELECT appid FROM appoint").get(0);
        // After the save, the first text field shows the stored appid.
        assertEquals(appid, find(frm, JBdbTextField.class).get(0).getText());

        // the next appointment of the mechanic that day lists the first beside it
        fill(frm, "M1", "13:00:00", "14:00:00");
        // Starting a second appointment for M1 lists the saved 09:00 to 10:00 one beside it.
        JBdbTable others = find(frm, JBdbTable.class).get(0);
        assertEquals(1, others.getRowCount());
        assertEquals(List.of("Andi", "Servis Berkala", "09:00:00", "10:00:00"),
                List.of(others.getValueAt(0, 0), others.getValueAt(0, 1), others.getValueAt(0, 2), others.getValueAt(0, 3)));
        // Batal drops the unsaved second appointment, so the Buka list holds only one.
        onEdt(() -> button(frm, "Batal").doClick());

        DlgMakeAppointment dlg = opened(() -> button(frm, "Buka").doClick(), DlgMakeAppointment.class);
        JBdbTable list = find(dlg, JBdbTable.class).get(0);
        assertEquals(1, list.getRowCount());
        // Column 4 of the list is the customer's name.
        assertEquals("Andi", list.getValueAt(0, 4));
        onEdt(() -> button(dlg, "OK").doClick());
        // The pause lets the chosen appointment load after the dialog closes.
        Thread.sleep(200);
        assertEquals(appid, find(frm, JBdbTextField.class).get(0).getText());

        // the down payment goes to the host's receipt, for the appointment's customer
        onEdt(() -> button(frm, "DP").doClick());
        // The host's FrmRcv opens with a label showing the customer as id, a dash, then name.
        FrmRcv rcv = Gui.frame(FrmRcv.class);
        assertTrue(find(rcv, JLabel.class).stream().anyMatch(l -> "C1 - Andi".equals(l.getText())));
        onEdt(() -> {
            rcv.dispose();
            // Batal leaves the appointment loaded, so Hapus then deletes it.
            button(frm, "Batal").doClick();
        });

        assertEquals("Deleted, OK !", answer(() -> button(frm, "Hapus").doClick(), "OK"));
        assertEquals(List.of(), rows("SELECT appid FROM appoint"));
    }

    @Test
    void twoFormsEachListTheirOwnMechanicsDay() throws Exception {
        // A1 is inserted straight into the table, for M1 today, so the form has something to list.
        sql("INSERT INTO appoint (appid, custid, srepid, appdate, starttime, endtime) VALUES "
                + "('A1', 'C1', 'M1', CURRENT_DATE, '09:00', '10:00')");
        fill(frm, "M1", null, null);
        JBdbTable mine = find(frm, JBdbTable.class).get(0);
        assertEquals(1, mine.getRowCount());
        onEdt(() -> new MakeAppointmentActionImpl().actionPerformed(null));
        // The menu action opened a second form, found among the desktop's internal frames as the
        // one that is not frm.
        FrmMakeAppointment other = (FrmMakeAppointment) Arrays.stream(frm.getDesktopPane().getAllFrames())
                .filter(f -> f instanceof FrmMakeAppointment && f != frm).findFirst().get();
        fill(other, "M2", null, null);
        assertEquals(0, find(other, JBdbTable.class).get(0).getRowCount());
        // Loading M2's empty day in the second form leaves the first form's list as it was.
        assertEquals(1, mine.getRowCount());
        assertEquals("Andi", mine.getValueAt(0, 0));
        onEdt(() -> other.dispose());
    }
}

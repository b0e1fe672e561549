/*
 * Checks the re-service reminder list. It seeds customers, addresses, three vehicles, sales and
 * sale lines, plus suggestions tied to sales through sugestsale, then sets the period spinners and
 * refreshes. A vehicle is listed once, with the suggestion of its latest sale, when that falls in
 * the period. A double click opens DlgShowCustReminder with that sale's header and lines. One
 * frame is reused over three periods, and a second dialog is shown not to reload the first
 * dialog's line table.
 */
package com.galdenix.beebengkel.ui;

import static com.galdenix.beebengkel.Gui.button;
import static com.galdenix.beebengkel.Gui.find;
import static com.galdenix.beebengkel.Gui.onEdt;
import static com.galdenix.beebengkel.Gui.opened;
import static com.galdenix.beebengkel.Gui.sql;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.galdenix.beebengkel.Gui;
import com.galdenix.beebengkel.ui.Action.Reminder.CustReminderActionImp;
import com.galdenix.lib.dbswing.JBdbTable;
import com.galdenix.lib.dbswing.JBdbTextField;

import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.sql.Date;
import java.util.Comparator;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import javax.swing.JLabel;
import javax.swing.JSpinner;

import org.junit.jupiter.api.Test;

class FrmCustReminderTest {

    /**
     * Returns a scalar subquery that finds carid by plate, so the inserts need not know generated
     * ids. The plate is pasted into the SQL text, so it must contain no quote.
     */
    private static String car(String plate) {
        return "(SELECT carid FROM car WHERE carnopol = '" + plate + "')";
    }

    @Test
    void theLatestSaleOfEachVehicleIsListedWhenItsSuggestionFallsInThePeriod() throws Exception {
        FrmBussinessPartnerBengkelTest.clearPartners();
        // Rows that refer to others are removed first: sugestsale before sugest and sale, and
        // saled before sale, srep and item.
        for (String table : List.of("sugestsale", "sugest", "saled", "sale", "srep", "item")) {
            sql("DELETE FROM " + table);
        }
        // The partner data is cleared through FrmBussinessPartnerBengkelTest before these bp, addr
        // and car rows go in.
        sql("INSERT INTO bp (bpid, bpname) VALUES ('C1', 'Budi'), ('C2', 'Siti')");
        sql("INSERT INTO addr (addrno, bpid, addr, phone) VALUES ('C1-1', 'C1', 'Jl. Mawar 1', '0811'), "
                + "('C2-1', 'C2', 'Jl. Melati 2', '0822')");
        // Budi's other vehicle has no sale
        sql("INSERT INTO car (bpid, carnopol, cardesc) VALUES ('C1', 'B 9 Z', 'Brio'), ('C1', 'B 1 A', 'Jazz merah'), "
                + "('C2', 'D 2 B', 'Avanza')");
        sql("INSERT INTO srep (srepid, srepname) VALUES ('M1', 'Joko')");
        sql("INSERT INTO item (itemid, itemdesc, itemtype) VALUES ('SV1', 'Ganti oli', 'SERV'), ('P1', 'Oli mesin', 'PART')");
        sql("INSERT INTO sale (saleno, custid, saledate, carid) VALUES ('S1', 'C1', CURRENT_DATE, " + car("B 1 A") + "), "
                + "('S2', 'C1', CURRENT_DATE, " + car("B 1 A") + "), ('S3', 'C2', CURRENT_DATE, " + car("D 2 B") + ")");
        // Only S2 has lines: a part with no mechanic and a service done by M1. The dialog
        // therefore shows two lines, with the mechanic's name in column 4.
        sql("INSERT INTO saled (saleno, saledno, itemid, itemdesc, qty, unit, srepid) VALUES "
                + "('S2', 1, 'P1', 'Oli mesin', 4, 'LTR', NULL), ('S2', 2, 'SV1', 'Ganti oli', 1, 'JASA', 'M1')");
        // the older sale of the same vehicle is in the period too; the other vehicle's is not
        sql("INSERT INTO sugest (sugestno, sugestdate, sugestkm, sugestdesc) VALUES "
                + "('G1', '2030-03-05', 5000, 'Servis lama'), ('G2', '2030-03-20', 10000, 'Servis berkala'), "
                + "('G3', '2030-06-01', 20000, 'Tune up')");
        sql("INSERT INTO sugestsale VALUES ('S1', 'G1'), ('S2', 'G2'), ('S3', 'G3')");

        onEdt(() -> new CustReminderActionImp().actionPerformed(null));
        FrmCustReminder frm = Gui.frame(FrmCustReminder.class);
        assertEquals("ReService Reminder | Bengkel", frm.getTitle());
        List<JSpinner> period = find(frm, JSpinner.class);
        // Sorting by x puts the start spinner at index 0, to the left of the end spinner.
        period.sort(Comparator.comparingInt(JSpinner::getX));
        JBdbTable list = find(frm, JBdbTable.class).get(0);
        onEdt(() -> {
            // March 1 to 31 holds G1 and G2, both for vehicle B 1 A, but not G3 on June 1, so
            // exactly one row is expected, carrying G2.
            period.get(0).setValue(Date.valueOf("2030-03-01"));
            period.get(1).setValue(Date.valueOf("2030-03-31"));
            button(frm, "Refresh").doClick();
        });
        assertEquals(1, list.getRowCount());
        // Column 6 is the suggestion description; columns 4 and 5 are not checked.
        assertEquals(List.of("Budi", "B 1 A", "Jl. Mawar 1", "0811", "Servis berkala"), List.of(list.getValueAt(0, 0),
                list.getValueAt(0, 1), list.getValueAt(0, 2), list.getValueAt(0, 3), list.getValueAt(0, 6)));

        // A MouseEvent with click count 2 at (10, 5) falls in row 0 and opens the detail dialog.
        DlgShowCustReminder dlg = opened(() -> list.dispatchEvent(new MouseEvent(list, MouseEvent.MOUSE_CLICKED,
                System.currentTimeMillis(), 0, 10, 5, 2, false)), DlgShowCustReminder.class);
        assertTrue(find(dlg, JLabel.class).stream().anyMatch(l -> "Budi / B 1 A / Jazz merah".equals(l.getText())));
        // phone, suggestion date and km
        assertEquals(Set.of("0811", "20-03-2030", "10000.00"),
                find(dlg, JBdbTextField.class).stream().map(JBdbTextField::getText).collect(Collectors.toSet()));
        JBdbTable lines = find(dlg, JBdbTable.class).get(0);
        assertEquals(2, lines.getRowCount());
        assertEquals(List.of("SV1", "Ganti oli", "Joko"),
                List.of(lines.getValueAt(0, 0), lines.getValueAt(0, 1), lines.getValueAt(0, 4)));
        // Sending WINDOW_CLOSING makes the dialog go through its own close handling rather than a
        // plain dispose.
        onEdt(() -> dlg.dispatchEvent(new WindowEvent(dlg, WindowEvent.WINDOW_CLOSING)));

        // another customer's reminder leaves the first dialog's lines as they were
        onEdt(() -> {
            period.get(1).setValue(Date.valueOf("2030-06-30"));
            period.get(0).setValue(Date.valueOf("2030-06-01"));
            // June 1 to 30 holds only G3, of vehicle D 2 B, whose sale S3 has no lines.
            button(frm, "Refresh").doClick();
        });
        DlgShowCustReminder other = opened(() -> list.dispatchEvent(new MouseEvent(list, MouseEvent.MOUSE_CLICKED,
                System.currentTimeMillis(), 0, 10, 5, 2, false)), DlgShowCustReminder.class);
        assertTrue(find(other, JLabel.class).stream().anyMatch(l -> "Siti / D 2 B / Avanza".equals(l.getText())));
        // The table read here is still the first dialog's, and it keeps its two rows.
        assertEquals(2, lines.getRowCount());
        onEdt(() -> other.dispatchEvent(new WindowEvent(other, WindowEvent.WINDOW_CLOSING)));

        onEdt(() -> {
            period.get(1).setValue(Date.valueOf("2030-03-10"));
            period.get(0).setValue(Date.valueOf("2030-03-06"));
            // March 6 to 10 lies between G1 on the 5th and G2 on the 20th, so the list comes back
            // empty.
            button(frm, "Refresh").doClick();
        });
        assertEquals(0, list.getRowCount());
        onEdt(() -> frm.dispose());
    }
}

/*
 * Opens each workshop report frame from its menu action, renders it with Preview, and compares the
 * printed text line by line with fixed sales data. The fixture holds sales J1 (R1, B 1 AB, 250000)
 * and J2 (R2, B 2 CD, 100000), with mechanics and receipts. It also has a draft J3 of 999 that no
 * expected row includes, a return of J2's service, and a bill with a complaint linked to J1.
 * preview presses the button, waits for the viewer or an error dialog, and reads the frame's
 * JasperPrint. lines and collect flatten each page into rows of texts sorted by position. Most
 * tests locate the header line and compare everything after it.
 */
package com.galdenix.beebengkel.ui.report;

import static com.galdenix.beebengkel.Gui.button;
import static com.galdenix.beebengkel.Gui.find;
import static com.galdenix.beebengkel.Gui.onEdt;
import static com.galdenix.beebengkel.Gui.sql;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assertions.fail;

import com.galdenix.bee.ui.BReportFrame;
import com.galdenix.beebengkel.Gui;
import com.galdenix.beebengkel.ui.FrmRptDetailPenjualanBengkel;
import com.galdenix.beebengkel.ui.PikSrepBengkel;
import com.galdenix.beebengkel.ui.Action.Report.RekapSaleCrcvBengkelActionImpl;
import com.galdenix.beebengkel.ui.Action.Report.RptDetailPenjualanActionIml;
import com.galdenix.beebengkel.ui.Action.Report.RptGrafikOmzetPerkendaraanAction;
import com.galdenix.beebengkel.ui.Action.Report.RptHistoryAction;
import com.galdenix.beebengkel.ui.Action.Report.RptRekapKerjaSrepAction;
import com.galdenix.beebengkel.ui.Action.Report.RptRekapPerformaSrepAction;
import com.galdenix.lib.dbswing.JBPeriode;

import java.awt.Window;
import java.lang.reflect.Field;
import java.text.DecimalFormat;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.swing.AbstractAction;
import javax.swing.JDialog;
import javax.swing.JInternalFrame;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import net.sf.jasperreports.engine.JRPrintElement;
import net.sf.jasperreports.engine.JRPrintFrame;
import net.sf.jasperreports.engine.JRPrintPage;
import net.sf.jasperreports.engine.JRPrintText;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.view.JasperViewer;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Two saved sales of two vehicles this month, with mechanics and receipts, and one draft. */
class ReportsTest {

    /**
     * Reports print dates as dd-MM-yyyy, so expected rows are built with the same pattern.
     */
    private static final String TODAY = LocalDate.now().format(DateTimeFormatter.ofPattern("dd-MM-yyyy"));
    /**
     * Set by open and disposed after each test; preview reads the report from it.
     */
    private JInternalFrame frm;

    @BeforeEach
    void sales() throws Exception {
        for (String t : new String[] {"salecrcv", "saledwo", "saled", "sretd", "sret", "billsale", "bill", "sale", "car"}) {
            sql("DELETE FROM " + t);
        }
        // Only the keys this fixture inserts are removed, and other master rows stay.
        sql("DELETE FROM bp WHERE bpid IN ('R1', 'R2')");
        sql("DELETE FROM srep WHERE srepid IN ('M1', 'M2')");
        sql("DELETE FROM srepbengkel WHERE srepid = 'S1'");
        sql("DELETE FROM item WHERE itemid IN ('SV1', 'OLI')");
        sql("DELETE FROM edc WHERE edcid = 'E1'");
        sql("DELETE FROM cmp");
        // The company name is the first printed line of the reports.
        sql("INSERT INTO cmp VALUES ('C', 'Bengkel Maju')");
        sql("INSERT INTO bp (bpid, bpname) VALUES ('R1', 'Budi'), ('R2', 'Ani')");
        sql("INSERT INTO car (carid, bpid, carnopol, cardesc) VALUES (9001, 'R1', 'B 1 AB', 'Avanza'), (9002, 'R2', 'B 2 CD', 'Jazz')");
        sql("INSERT INTO srepbengkel (srepid, srepname) VALUES ('S1', 'Sari')");
        sql("INSERT INTO srep (srepid, srepname) VALUES ('M1', 'Joko'), ('M2', 'Tono')");
        sql("INSERT INTO item (itemid, itemdesc) VALUES ('SV1', 'Servis Ringan'), ('OLI', 'Oli Mesin')");
        sql("INSERT INTO edc (edcid, edcname, edctype) VALUES ('E1', 'BCA Debit', 'DC')");
        // J3 is a draft of 999. No expected row contains it, so every report tested must leave
        // drafts out.
        sql("INSERT INTO sale (saleno, custid, saledate, isdraft, srepid, crcid, discamt, freight, subtotal, taxamt, total, carid, carnopol)"
                + " VALUES ('J1', 'R1', CURRENT_DATE, false, 'S1', 'IDR', 0, 0, 250000, 0, 250000, 9001, 'B 1 AB'),"
                + " ('J2', 'R2', CURRENT_DATE, false, 'S1', 'IDR', 0, 0, 100000, 0, 100000, 9002, 'B 2 CD'),"
                + " ('J3', 'R1', CURRENT_DATE, true, 'S1', 'IDR', 0, 0, 999, 0, 999, 9001, 'B 1 AB')");
        sql("INSERT INTO saled (saleno, saledno, itemid, itemdesc, qty, conv, listprice, subtotal, srepid)"
                + " VALUES ('J1', 1, 'SV1', 'Servis Ringan', 1, 1, 150000, 150000, 'M1'),"
                + " ('J1', 2, 'OLI', 'Oli Mesin', 2, 1, 50000, 100000, 'M2'),"
                + " ('J2', 1, 'SV1', 'Servis Ringan', 1, 1, 100000, 100000, 'M1'),"
                + " ('J3', 1, 'SV1', 'Servis Ringan', 1, 1, 999, 999, 'M1')");
        sql("INSERT INTO saledwo (saleno, saledno, itemid, srepid, qty, woitemtotal)"
                + " VALUES ('J1', 1, 'SV1', 'M1', 1, 150000), ('J1', 2, 'OLI', 'M2', 2, 100000),"
                + " ('J2', 1, 'SV1', 'M1', 1, 100000), ('J3', 1, 'SV1', 'M1', 1, 999)");
        // J1 has cash of 300000 and a CHG row of 50000 against its 250000 total. The receipt
        // recap's expected rows contain no CHG row.
        sql("INSERT INTO salecrcv (saleno, rcvno, rcvtype, edcid, cctype, rcvamt, surcamt)"
                + " VALUES ('J1', 1, 'CASH', NULL, NULL, 300000, 0), ('J1', 2, 'CHG', NULL, NULL, 50000, 0),"
                + " ('J2', 1, 'DC', 'E1', NULL, 100000, 0), ('J3', 1, 'CASH', NULL, NULL, 999, 0)");
        sql("INSERT INTO sret VALUES ('RT1')");
        // Return RT1 takes back J2's SV1 for 100000.
        sql("INSERT INTO sretd VALUES ('RT1', 'J2', 'SV1', 1, 1, 100000)");
        sql("INSERT INTO bill (billno, problem) VALUES ('BL1', 'Ganti oli')");
        // The bill's complaint "Ganti oli" is printed against J1 in the history report.
        sql("INSERT INTO billsale VALUES ('BL1', 'J1')");
    }

    @AfterEach
    void close() throws Exception {
        onEdt(() -> frm.dispose());
    }

    /** Opens the report frame from its menu action. */
    private <T extends JInternalFrame> T open(AbstractAction action, Class<T> type) throws Exception {
        onEdt(() -> action.actionPerformed(null));
        T f = Gui.frame(type);
        frm = f;
        return f;
    }

    /** Presses Preview, closes the viewer it opens and returns the report's lines. */
    private List<String> preview() throws Exception {
        // Queued without waiting, so the test thread stays free to poll for the viewer or an error
        // dialog while the report runs.
        SwingUtilities.invokeLater(() -> button(frm, "Preview").doClick());
        // At most 600 polls of 50 ms each, about 30 seconds.
        for (int i = 0; i < 600; i++) {
            for (Window w : Window.getWindows()) {
                if (w instanceof JasperViewer && w.isShowing()) {
                    onEdt(w::dispose);
                    // The report is read from the private jasperPrint field of BReportFrame, so
                    // frm must be one of its subclasses.
                    Field f = BReportFrame.class.getDeclaredField("jasperPrint");
                    f.setAccessible(true);
                    return lines((JasperPrint) f.get(frm));
                }
                // Any other dialog on screen counts as an error. Its message is taken, the dialog
                // is dismissed, and the test fails with that text.
                if (w instanceof JDialog && w.isShowing()) {
                    String msg = String.valueOf(find((JDialog) w, JOptionPane.class).get(0).getMessage());
                    onEdt(() -> button((JDialog) w, "OK").doClick());
                    fail(msg);
                }
            }
            Thread.sleep(50);
        }
        throw new AssertionError("no report was shown");
    }

    /** Each printed line: the texts at one height of a page, left to right, joined by "|". */
    private static List<String> lines(JasperPrint print) {
        List<String> lines = new ArrayList<>();
        for (JRPrintPage page : print.getPages()) {
            // Keyed by y and then x, so rows come out top to bottom and texts left to right. Texts
            // at the same height join into one line.
            TreeMap<Integer, TreeMap<Integer, String>> rows = new TreeMap<>();
            collect(page.getElements(), 0, 0, rows);
            for (Map<Integer, String> row : rows.values()) {
                lines.add(String.join("|", row.values()));
            }
        }
        return lines;
    }

    private static void collect(List<JRPrintElement> elements, int x, int y, TreeMap<Integer, TreeMap<Integer, String>> rows) {
        for (JRPrintElement e : elements) {
            if (e instanceof JRPrintFrame) {
                // A frame's children are placed relative to it, so its offset is added before
                // recursing, giving page coordinates.
                collect(((JRPrintFrame) e).getElements(), x + e.getX(), y + e.getY(), rows);
            } else if (e instanceof JRPrintText) {
                String text = ((JRPrintText) e).getFullText();
                // A null text becomes "", so an empty cell keeps its place between separators, as
                // in CASH|||||1.
                rows.computeIfAbsent(y + e.getY(), k -> new TreeMap<>()).put(x + e.getX(), text == null ? "" : text);
            }
        }
    }

    private static String n(long value) {
        // Uses the default locale's grouping, so 270000 prints as 270,000 where the grouping sign
        // is a comma.
        return new DecimalFormat("#,##0.##").format(value);
    }

    @Test
    void salesmanRecapSumsTheLinesPerMechanicAndItemWithTheirReturns() throws Exception {
        // an item twice on one sale, and an item returned in two returns
        sql("INSERT INTO saled (saleno, saledno, itemid, itemdesc, qty, conv, listprice, subtotal, srepid)"
                + " VALUES ('J2', 2, 'SV1', 'Servis Ringan', 1, 1, 20000, 20000, 'M1')");
        sql("INSERT INTO sret VALUES ('RT2'), ('RT3')");
        // Two more returns, each of one OLI from J1.
        sql("INSERT INTO sretd VALUES ('RT2', 'J1', 'OLI', 1, 1, 50000), ('RT3', 'J1', 'OLI', 1, 1, 50000)");
        open(new RptRekapPerformaSrepAction(), FrmRptRekapPerformaSrep.class);
        List<String> lines = preview();
        assertEquals("Bengkel Maju", lines.get(0));
        // The period defaults to the first through the last day of the current month.
        assertTrue(lines.contains("Periode : " + LocalDate.now().withDayOfMonth(1).format(DateTimeFormatter.ofPattern("dd-MM-yyyy"))
                + " s/d " + LocalDate.now().withDayOfMonth(LocalDate.now().lengthOfMonth()).format(DateTimeFormatter.ofPattern("dd-MM-yyyy"))), lines.toString());
        List<String> rows = lines.subList(lines.indexOf("Kode Sales|Nama Sales|Kode Item|Nama Item|Jml Jual|Total Jual|Jml Retur|Total Retur|Mata Uang") + 1, lines.size());
        // M1's SV1 sums to 1 + 1 + 1 = 3 sold for 150000 + 100000 + 20000 = 270000, with RT1's 1
        // returned for 100000. M2's OLI shows 2 sold for 100000 and 2 returned for 50000 + 50000.
        // J3 is left out.
        assertEquals(List.of("M1|Joko|SV1|Servis Ringan|3|" + n(270000) + "|1|" + n(100000) + "|Rp",
                "M2|Tono|OLI|Oli Mesin|2|" + n(100000) + "|2|" + n(100000) + "|Rp"), rows);
    }

    @Test
    void detailedSalesShowTheLinesWithPlateAndMechanics() throws Exception {
        open(new RptDetailPenjualanActionIml(), FrmRptDetailPenjualanBengkel.class);
        List<String> lines = preview();
        List<String> rows = lines.subList(lines.indexOf("No.Penjualan|Tanggal|Nopol|Customer|Kode Item|Nama Item|Qty|Harga|Subtotal|Mekanik") + 1, lines.size());
        // One row per line of J1 and J2, each with its line's mechanic. The draft J3 is absent.
        assertEquals(List.of("J1|" + TODAY + "|B 1 AB|Budi|SV1|Servis Ringan|1|" + n(150000) + "|" + n(150000) + "|Joko",
                "J1|" + TODAY + "|B 1 AB|Budi|OLI|Oli Mesin|2|" + n(50000) + "|" + n(100000) + "|Tono",
                "J2|" + TODAY + "|B 2 CD|Ani|SV1|Servis Ringan|1|" + n(100000) + "|" + n(100000) + "|Joko"), rows);
    }

    @Test
    void aPeriodWithoutSalesGivesAnEmptyReport() throws Exception {
        open(new RptDetailPenjualanActionIml(), FrmRptDetailPenjualanBengkel.class);
        onEdt(() -> {
            JBPeriode periode = find(frm, JBPeriode.class).get(0);
            // A period a year back, from day 1 to day 28, holds none of the fixture's sales.
            periode.setOldFirstDate(java.sql.Date.valueOf(LocalDate.now().minusYears(1).withDayOfMonth(1)));
            periode.setOldLastDate(java.sql.Date.valueOf(LocalDate.now().minusYears(1).withDayOfMonth(28)));
        });
        List<String> lines = preview();
        // With no rows, the column header is the last printed line.
        assertEquals("No.Penjualan|Tanggal|Nopol|Customer|Kode Item|Nama Item|Qty|Harga|Subtotal|Mekanik", lines.get(lines.size() - 1));
    }

    @Test
    void receiptsAreSummedPerTypeAndMachineWithoutChange() throws Exception {
        open(new RekapSaleCrcvBengkelActionImpl(), FrmRptRekapSaleCrcv.class);
        List<String> lines = preview();
        List<String> rows = lines.subList(lines.indexOf("Tipe|Kode EDC|Nama EDC|Tipe Kartu|Nama Tipe Kartu|Jml Transaksi|Nominal|Surcharge") + 1, lines.size());
        // CASH counts only J1's 300000: the draft J3 is left out and the CHG row is absent. The DC
        // row carries E1's name.
        assertEquals(List.of("CASH|||||1|" + n(300000) + "|0", "DC|E1|BCA Debit|||1|" + n(100000) + "|0"), rows);
    }

    @Test
    void revenueIsSummedPerVehicleLargestFirst() throws Exception {
        open(new RptGrafikOmzetPerkendaraanAction(), FrmRptGrafikOmzetPerKendaraan.class);
        List<String> lines = preview();
        List<String> rows = lines.subList(lines.indexOf("Nopol|Kendaraan|Jml Penjualan|Omzet") + 1, lines.size());
        // Only the first two rows are compared: J1's 250000 ranks above J2's 100000.
        assertEquals(List.of("B 1 AB|Avanza|1|" + n(250000), "B 2 CD|Jazz|1|" + n(100000)), rows.subList(0, 2));
    }

    @Test
    void historyShowsTheSalesOfTheChosenVehicleWithTheirLines() throws Exception {
        open(new RptHistoryAction(), FrmRptHistory.class);
        // The plate search box is the first plain JTextField. The lowercase fragment "b 1" still
        // selects B 1 AB and leaves out B 2 CD.
        onEdt(() -> find(frm, JTextField.class).stream().filter(t -> t.getClass() == JTextField.class).findFirst().get().setText("b 1"));
        List<String> lines = preview();
        List<String> rows = lines.subList(lines.indexOf("Nopol|Customer|Kendaraan|No.Penjualan|Tanggal|Keluhan|Subtotal|Diskon|Pajak|Ongkos|Total") + 1, lines.size());
        // Only J1 appears, since J3 is a draft, with the bill's complaint and its lines below it.
        assertEquals(List.of("B 1 AB|Budi|Avanza|J1|" + TODAY + "|Ganti oli|" + n(250000) + "|0|0|0|" + n(250000),
                "Kode Item|Nama Item|Qty|Harga|Subtotal|Mekanik",
                "SV1|Servis Ringan|1|" + n(150000) + "|" + n(150000) + "|Joko",
                "OLI|Oli Mesin|2|" + n(50000) + "|" + n(100000) + "|Tono"), rows);
    }

    @Test
    void mechanicWorkIsSummedPerMechanicAndItemAndFilteredByMechanic() throws Exception {
        open(new RptRekapKerjaSrepAction(), FrmRptRekapKerjaSrep.class);
        String header = "Kode Mekanik|Nama Mekanik|Kode Item|Nama Item|Jml Penjualan|Qty|Total";
        List<String> lines = preview();
        // M1's SV1 counts 2 sales (J1 and J2), qty 2 and 150000 + 100000 = 250000. M2's OLI counts
        // 1 sale with qty 2 and 100000. J3 is left out.
        assertEquals(List.of("M1|Joko|SV1|Servis Ringan|2|2|" + n(250000), "M2|Tono|OLI|Oli Mesin|1|2|" + n(100000)),
                lines.subList(lines.indexOf(header) + 1, lines.size()));
        // Picking M2 in the mechanic picker filters the next preview to that mechanic's rows.
        onEdt(() -> find(frm, PikSrepBengkel.class).get(0).setKeyValue("M2"));
        lines = preview();
        assertEquals(List.of("M2|Tono|OLI|Oli Mesin|1|2|" + n(100000)), lines.subList(lines.indexOf(header) + 1, lines.size()));
    }
}

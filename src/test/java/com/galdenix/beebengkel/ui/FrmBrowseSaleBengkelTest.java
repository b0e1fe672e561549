/*
 * Checks the sales browse opened through BrowseSalesFormFactory. Two same-day sales for different
 * customers are seeded, PJ91 final and PJ92 a draft, each with one line. The test reads the list,
 * filters it by customer with the PikCust picker plus "Refresh", and double-clicks a row. The
 * double-click opens that sale in FrmSaleBengkel. Setup and teardown share one browse frame per
 * test.
 */
package com.galdenix.beebengkel.ui;

import static com.galdenix.beebengkel.Gui.button;
import static com.galdenix.beebengkel.Gui.find;
import static com.galdenix.beebengkel.Gui.onEdt;
import static com.galdenix.beebengkel.Gui.sql;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.bee.ui.factory.form.browse.BrowseSalesFormFactory;
import com.galdenix.bee.ui.myswing.PikCust;
import com.galdenix.beebengkel.Gui;
import com.galdenix.lib.dbswing.JBdbTable;
import com.galdenix.lib.dbswing.JBdbTextField;

import java.awt.event.MouseEvent;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class FrmBrowseSaleBengkelTest {

    /**
     * Opened in open() after reseeding and disposed in close(), so each test starts with a fresh
     * list.
     */
    private FrmBrowseSaleBengkel frm;

    @BeforeEach
    void open() throws Exception {
        FrmSaleBengkelTest.clearSales();
        sql("INSERT INTO bp (bpid, bpname) VALUES ('C02', 'Sari')");
        sql("INSERT INTO sale (saleno, saledate, custid, carnopol, total, isdraft, isvoid) VALUES"
                + " ('PJ91', CURRENT_DATE, 'C01', 'B 1234 XY', 150000, false, false),"
                + " ('PJ92', CURRENT_DATE, 'C02', 'B 5678 ZZ', 100000, true, false)");
        sql("INSERT INTO saled (saleno, saledno, itemid, itemdesc, qty, listprice, subtotal) VALUES"
                + " ('PJ91', 1, 'SRV91', 'Servis Berkala', 1, 150000, 150000),"
                + " ('PJ92', 1, 'OLI91', 'Oli Mesin', 2, 50000, 100000)");
        // as the host's sales browse menu does
        onEdt(() -> ScreenManager.getMainFrame().addInternalFrame(
                BrowseSalesFormFactory.getDefault().createBrowseForm().getFormComponent()));
        frm = Gui.frame(FrmBrowseSaleBengkel.class);
    }

    @AfterEach
    void close() throws Exception {
        onEdt(() -> frm.dispose());
    }

    @Test
    void salesAreListedFilteredByCustomerAndOpenedInTheSalesForm() throws Exception {
        JBdbTable list = find(frm, JBdbTable.class).get(0);
        assertEquals(2, list.getRowCount());
        // Columns 0, 3, 4 and 6 are read as sale number, customer name, plate and draft flag, and
        // PJ91 comes first.
        assertEquals("PJ91|Joko|B 1234 XY|false", list.getValueAt(0, 0) + "|" + list.getValueAt(0, 3) + "|"
                + list.getValueAt(0, 4) + "|" + list.getValueAt(0, 6));

        onEdt(() -> {
            // Picking C02 and refreshing narrows the list to PJ92, the draft.
            find(frm, PikCust.class).get(0).setKeyValue("C02");
            button(frm, "Refresh").doClick();
        });
        assertEquals(1, list.getRowCount());
        assertEquals("PJ92|true", list.getValueAt(0, 0) + "|" + list.getValueAt(0, 6));

        onEdt(() -> {
            list.changeSelection(0, 0, false, false);
            // A synthetic click with click count 2 at (5, 5) acts as a double-click on the
            // selected row.
            list.dispatchEvent(new MouseEvent(list, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0, 5, 5, 2, false));
        });
        FrmSaleBengkel sale = Gui.frame(FrmSaleBengkel.class);
        // The finally block disposes the sale frame even if an assert fails; the browse itself is
        // closed by close().
        try {
            assertEquals("PJ92", find(sale, JBdbTextField.class).get(0).getText());
            // The opened sale shows PJ92's single oil line.
            assertEquals(1, find(sale, JBdbTable.class).get(0).getRowCount());
        } finally {
            onEdt(sale::dispose);
        }
    }
}

/*
 * Checks that the customer browse lists one row per vehicle and opens the partner form for the
 * chosen row. Partners, types and cars are seeded by SQL, and the browse is opened through
 * BrowseBPFormFactory with the "CUST" type. The grid's rows are then read back as text and
 * compared. A row is selected and "Buka" is clicked, and the name shown in the partner form that
 * opens is checked.
 */
package com.galdenix.beebengkel.ui;

import static com.galdenix.beebengkel.Gui.button;
import static com.galdenix.beebengkel.Gui.find;
import static com.galdenix.beebengkel.Gui.onEdt;
import static com.galdenix.beebengkel.Gui.sql;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.bee.ui.factory.form.browse.BrowseBPFormFactory;
import com.galdenix.beebengkel.Gui;
import com.galdenix.lib.dbswing.JBdbTable;
import com.galdenix.lib.dbswing.JBdbTextField;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

class FrmBPExpressBengkelTest {

    @Test
    void customersAreListedWithTheirPlatesAndOpened() throws Exception {
        // Empties the partner and car tables and reseeds brands HND and TYT with models JZ "Jazz"
        // and AV "Avanza", which is where the model names asserted below come from.
        FrmBussinessPartnerBengkelTest.clearPartners();
        sql("INSERT INTO bp (bpid, bpname) VALUES ('C1', 'Budi'), ('C2', 'Siti'), ('V1', 'Toko')");
        // V1 is typed VEND, so the "CUST" browse must leave it out.
        sql("INSERT INTO bpbptype VALUES ('C1', 'CUST'), ('C2', 'CUST'), ('V1', 'VEND')");
        sql("INSERT INTO car (carno, bpid, carnopol, cmodelid) VALUES ('C1C-1', 'C1', 'B 1234 XY', 'JZ'), "
                + "('C2C-1', 'C2', 'D 1 A', 'AV'), ('C2C-2', 'C2', 'D 2 B', 'JZ')");
        // as the host's customer-browse menu does
        onEdt(() -> ScreenManager.getMainFrame().addInternalFrame(
                BrowseBPFormFactory.getDefault().createBrowseForm("CUST").getFormComponent()));
        FrmBPExpressBengkel browse = Gui.frame(FrmBPExpressBengkel.class);
        JBdbTable grid = find(browse, JBdbTable.class).get(0);
        List<String> shown = new ArrayList<>();
        for (int r = 0; r < grid.getRowCount(); r++) {
            // Reads columns 1, 4 and 5 as name, plate and model name.
            shown.add(grid.getValueAt(r, 1) + "|" + grid.getValueAt(r, 4) + "|" + grid.getValueAt(r, 5));
        }
        // Siti appears twice because she owns two cars, and model id JZ is shown as its name,
        // Jazz.
        assertEquals(List.of("Budi|B 1234 XY|Jazz", "Siti|D 1 A|Avanza", "Siti|D 2 B|Jazz"), shown);

        onEdt(() -> {
            // Row 1 is Siti's first car, so the form must open on Siti.
            grid.changeSelection(1, 0, false, false);
            button(browse, "Buka").doClick();
        });
        FrmBussinessPartnerBengkel frm = Gui.frame(FrmBussinessPartnerBengkel.class);
        // Index 1 of the partner form's text fields is the customer name.
        assertEquals("Siti", find(frm, JBdbTextField.class).get(1).getText());
        onEdt(() -> {
            frm.dispose();
            browse.dispose();
        });
    }
}

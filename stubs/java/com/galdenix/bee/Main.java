// Stand-in for the host ERP's start: opens the database and shows the main window with the module's menu.
package com.galdenix.bee;

import com.galdenix.bee.ui.MainFrame;
import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.bee.ui.abstraction.SRepForm;
import com.galdenix.lib.dx.BDM;

import java.time.LocalDate;

import javax.swing.Action;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;

import org.openide.util.Lookup;

public class Main {

    public static void main(String[] args) {
        System.setProperty("bcon.date", LocalDate.now().toString());
        BDM.getDefault();
        SwingUtilities.invokeLater(() -> {
            MainFrame frame = ScreenManager.getMainFrame();
            JMenu menu = new JMenu("Bengkel");
            for (Action action : Lookup.getDefault().lookupAll(Action.class)) {
                JMenuItem item = new JMenuItem(action);
                Object name = action.getValue(Action.NAME);
                item.setText(name == null ? action.getClass().getSimpleName() : name.toString());
                menu.add(item);
            }
            JMenuItem customer = new JMenuItem("Customer");
            customer.addActionListener(e -> frame.addInternalFrame(
                    com.galdenix.bee.ui.factory.form.BPFormFactory.getDefault().createBPForm().getFormComponent()));
            menu.add(customer);
            JMenuItem customerBrowse = new JMenuItem("Browse Customer");
            customerBrowse.addActionListener(e -> frame.addInternalFrame(com.galdenix.bee.ui.factory.form.browse
                    .BrowseBPFormFactory.getDefault().createBrowseForm("CUST").getFormComponent()));
            menu.add(customerBrowse);
            JMenuItem srep = new JMenuItem("Staff Penjual");
            srep.addActionListener(e -> frame.addInternalFrame(Lookup.getDefault().lookup(SRepForm.class).getFormComponent()));
            menu.add(srep);
            JMenuItem so = new JMenuItem("Sales Order");
            so.addActionListener(e -> frame.addInternalFrame(com.galdenix.bee.ui.factory.form.SOFormFactory.getDefault()
                    .createSOForm().getFormComponent()));
            menu.add(so);
            JMenuItem soBrowse = new JMenuItem("Browse Sales Order");
            soBrowse.addActionListener(e -> frame.addInternalFrame(com.galdenix.bee.ui.factory.form.browse
                    .BrowseSOFormFactory.getDefault().createBrowseForm().getFormComponent()));
            menu.add(soBrowse);
            JMenuItem sales = new JMenuItem("Penjualan");
            sales.addActionListener(e -> frame.addInternalFrame(
                    com.galdenix.bee.ui.factory.form.SalesFormFactory.getDefault().createSalesForm().getFormComponent()));
            menu.add(sales);
            JMenuItem salesBrowse = new JMenuItem("Browse Penjualan");
            salesBrowse.addActionListener(e -> frame.addInternalFrame(com.galdenix.bee.ui.factory.form.browse
                    .BrowseSalesFormFactory.getDefault().createBrowseForm().getFormComponent()));
            menu.add(salesBrowse);
            JMenuBar bar = new JMenuBar();
            bar.add(menu);
            frame.setJMenuBar(bar);
            frame.setVisible(true);
        });
    }
}

// Stand-in for the host ERP's item picker, written from this module's calls: picks an itemid from the item list.
package com.galdenix.bee.ui.myswing;

import com.galdenix.bee.bl.ItemList;
import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.lib.dbswing.JBDialog;
import com.galdenix.lib.dbswing.JBPicker;
import com.galdenix.lib.dbswing.JBdbTable;
import com.borland.dx.dataset.DataSetView;

import java.awt.BorderLayout;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JScrollPane;

public class PikItem extends JBPicker {

    private JBDialog dlg;

    public JBDialog getDefaultDialog() {
        if (dlg == null) {
            dlg = new DlgItem();
        }
        return dlg;
    }

    protected String getDescription(String id) {
        return ItemList.getInstance().getItemDesc(id);
    }

    /** The item list; OK or a double-click takes the row's itemid. */
    private static class DlgItem extends JBDialog {

        private final DataSetView dsv = new DataSetView();

        DlgItem() {
            super(ScreenManager.getParent(), "Daftar Item");
            dsv.setStorageDataSet(ItemList.getInstance().getDataSet());
            dsv.open();
            JBdbTable table = new JBdbTable();
            table.setDataSet(dsv);
            table.setEditable(false);
            table.addMouseListener(new MouseAdapter() {
                public void mouseClicked(MouseEvent e) {
                    if (e.getClickCount() == 2) {
                        choose();
                    }
                }
            });
            BtnOK ok = new BtnOK();
            ok.addActionListener(e -> choose());
            add(new JScrollPane(table), BorderLayout.CENTER);
            add(ok, BorderLayout.SOUTH);
            pack();
            ScreenManager.setCenter(this);
        }

        private void choose() {
            if (dsv.getRowCount() > 0) {
                setSelectedID(dsv.getString("itemid"));
                OK();
            }
        }
    }
}

// Stand-in for the host ERP's customer picker, written from this module's calls: picks a bpid from the partner list.
package com.galdenix.bee.ui.myswing;

import com.galdenix.bee.bl.BPList;
import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.lib.dbswing.JBDialog;
import com.galdenix.lib.dbswing.JBPicker;
import com.galdenix.lib.dbswing.JBdbTable;
import com.borland.dx.dataset.DataSetView;

import java.awt.BorderLayout;

import javax.swing.JScrollPane;

public class PikCust extends JBPicker {

    private JBDialog dlg;

    public JBDialog getDefaultDialog() {
        if (dlg == null) {
            dlg = new DlgCust();
        }
        return dlg;
    }

    protected String getDescription(String id) {
        return BPList.getInstance().getBPName(id);
    }

    /** The partner list; OK takes the row's bpid. */
    private static class DlgCust extends JBDialog {

        DlgCust() {
            super(ScreenManager.getParent(), "Daftar Customer");
            DataSetView dsv = new DataSetView();
            dsv.setStorageDataSet(BPList.getInstance().getDataSet());
            dsv.open();
            JBdbTable table = new JBdbTable();
            table.setDataSet(dsv);
            table.setEditable(false);
            BtnOK ok = new BtnOK();
            ok.addActionListener(e -> {
                if (dsv.getRowCount() > 0) {
                    setSelectedID(dsv.getString("bpid"));
                    OK();
                }
            });
            add(new JScrollPane(table), BorderLayout.CENTER);
            add(ok, BorderLayout.SOUTH);
            pack();
            ScreenManager.setCenter(this);
        }
    }
}

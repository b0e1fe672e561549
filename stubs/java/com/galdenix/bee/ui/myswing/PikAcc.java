// Stand-in for the host ERP's account picker, written from this module's calls.
package com.galdenix.bee.ui.myswing;

import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;
import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.lib.dbswing.JBDialog;
import com.galdenix.lib.dbswing.JBPicker;
import com.galdenix.lib.dbswing.JBdbTable;
import com.galdenix.lib.dx.BDM;

import java.awt.BorderLayout;

import javax.swing.JScrollPane;

public class PikAcc extends JBPicker {

    private final QueryDataSet list = new QueryDataSet();
    private JBDialog dialog;

    @Override
    protected String getDescription(String id) {
        QueryDataSet q = new QueryDataSet();
        q.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(), "SELECT accname FROM acc WHERE accid = ?", id));
        q.open();
        return q.getRowCount() == 0 ? null : q.getString("accname");
    }

    /** A list of the accounts; OK takes the current one. */
    @Override
    public JBDialog getDefaultDialog() {
        list.setQuery(new QueryDescriptor(BDM.getDefault().getDatabase(), "SELECT accid, accname FROM acc ORDER BY accid"));
        list.open();
        if (dialog == null) {
            dialog = new JBDialog(ScreenManager.getParent(), "Daftar Akun");
            JBdbTable grid = new JBdbTable();
            grid.setDataSet(list);
            grid.setEditable(false);
            BtnOK ok = new BtnOK();
            ok.addActionListener(e -> {
                dialog.setSelectedID(list.getRowCount() == 0 ? null : list.getString("accid"));
                dialog.OK();
            });
            dialog.getContentPane().add(new JScrollPane(grid), BorderLayout.CENTER);
            dialog.getContentPane().add(ok, BorderLayout.SOUTH);
            dialog.pack();
            ScreenManager.setCenter(dialog);
        }
        return dialog;
    }
}

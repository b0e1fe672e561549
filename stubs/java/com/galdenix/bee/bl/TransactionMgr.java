// Stand-in for the host ERP's multi-dataset save, written from this module's calls.
package com.galdenix.bee.bl;

import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.DataSet;
import com.galdenix.lib.dx.BDM;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.List;

public class TransactionMgr {

    private BDM bdm;

    public void setBDM(BDM bdm) {
        this.bdm = bdm;
    }

    /** Writes the changes of every dataset to its table (its row id columns as the key) in one transaction. */
    public void saveDataSets(DataSet... dataSets) throws Exception {
        Connection con = bdm.getDatabase().getJdbcConnection();
        con.setAutoCommit(false);
        try {
            for (DataSet ds : dataSets) {
                List<String> keys = new ArrayList<>();
                for (Column c : ds.getColumns()) {
                    if (c.isRowId()) {
                        keys.add(c.getColumnName());
                    }
                }
                ds.saveTo(con, ds.getTableName(), keys.toArray(new String[0]));
            }
            con.commit();
            for (DataSet ds : dataSets) {
                ds.resolved();
            }
        } catch (Exception ex) {
            con.rollback();
            throw ex;
        } finally {
            con.setAutoCommit(true);
        }
    }
}

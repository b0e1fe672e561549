package com.galdenix.beebengkel.bl;

import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BTable;
import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.Variant;

import java.math.BigDecimal;
import java.sql.ResultSet;
import java.sql.Statement;

/**
 * The customers' vehicles (table car). carid is numbered by the database's sequence when a new
 * row is saved; carno is the customer id, "C-" and a running number, set by the callers.
 */
public class BPCar extends BTable {

    public BPCar() {
        super(BDM.getDefault(), "car", "carid");
        Column[] cols = new Column[]{
            new Column("carid", "ID", Variant.INT),
            new Column("carno", "No", Variant.STRING),
            new Column("bpid", "Kode Customer", Variant.STRING),
            new Column("carnopol", "Nopol", Variant.STRING),
            new Column("cbrandid", "Merk", Variant.STRING),
            new Column("cmodelid", "Tipe", Variant.STRING),
            new Column("carkm", "KM", Variant.BIGDECIMAL),
            new Column("nomesin", "No. Mesin", Variant.STRING),
            new Column("norangka", "No. Rangka", Variant.STRING),
            new Column("cardesc", "Keterangan", Variant.STRING)
        };
        createDataSet(cols);
        dataset.open();
        setOrderBy("carid");
    }

    /**
     * A new vehicle starts at 0 km.
     */
    @Override
    public void New() {
        super.New();
        getDataSet().setBigDecimal("carkm", BigDecimal.ZERO);
    }

    /**
     * New rows take their carid from the table's sequence first, so they are saved with it.
     */
    @Override
    public void saveChanges() throws Exception {
        DataSet ds = getDataSet();
        int row = ds.getRow();
        for (int i = 0; i < ds.getRowCount(); i++) {
            ds.goToRow(i);
            if (ds.isNull("carid")) {
                try (Statement st = bdm.getDatabase().getJdbcConnection().createStatement();
                        ResultSet rs = st.executeQuery("SELECT nextval('car_carid_seq')")) {
                    rs.next();
                    ds.setInt("carid", rs.getInt(1));
                }
            }
        }
        ds.goToRow(row);
        super.saveChanges();
    }
}

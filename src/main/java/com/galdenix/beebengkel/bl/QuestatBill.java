/*
 * Provides a fixed, in-memory lookup of three queue-billing status codes with their descriptions,
 * built by the constructor and shared through a lazily created singleton; nothing is loaded from
 * the database here.
 */
package com.galdenix.beebengkel.bl;

import com.galdenix.lib.dx.BSimpleData;
import com.galdenix.lib.dx.Column;
import com.borland.dx.dataset.DataRow;
import com.borland.dx.dataset.Variant;

public class QuestatBill
        extends BSimpleData {

    private static QuestatBill singleton;

    /**
     * Q1, Q2 and Q3 hold the same codes that initBTable writes into the ID column, in the same
     * order.
     */
    public static final String Q1 = "N";
    public static final String Q2 = "H";
    public static final String Q3 = "F";

    public QuestatBill() {
        super("QuestatBillID", "QuestatBillDesc");
        initBTable();
    }

    /**
     * A failing constructor leaves the field null, so null is returned and the next call tries
     * again.
     */
    public static synchronized QuestatBill getInstance() {
        if (null == singleton) {
            try {
                singleton = new QuestatBill();
            } catch (Exception e) {
            }
        }
        return singleton;
    }

    private void initBTable() {
        Column[] cols = {
                new Column("QuestatBillID", "QuestatBillID", Variant.STRING),
                new Column("QuestatBillDesc", "QuestatBillDesc", Variant.STRING)
        };
        createDataSet(addAdditionalColumn(cols));

        dataset.open();
        DataRow row = new DataRow(dataset);
        row.setString("QuestatBillID", "N");
        row.setString("QuestatBillDesc", "Antri");
        dataset.addRow(row);

        row.setString("QuestatBillID", "H");
        row.setString("QuestatBillDesc", "Dikerjakan");
        dataset.addRow(row);

        row.setString("QuestatBillID", "F");
        row.setString("QuestatBillDesc", "Selesai");
        dataset.addRow(row);
    }
}

// Stand-in for the host ERP's sale lines (table saled), written from this module's calls: prices and line sums.
package com.galdenix.bee.bl;

import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BTable;
import com.galdenix.lib.dx.Column;
import com.borland.dx.dataset.ColumnChangeListener;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.Variant;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.math.BigDecimal;
import java.math.RoundingMode;

public class SaleD extends BTable implements ColumnChangeListener {

    /** Value added tax, percent. */
    private static final BigDecimal TAXPRC = BigDecimal.TEN;
    private static final String[] LISTENED = {"itemid", "qty", "unit", "listprice", "discamt"};
    /** While true, edits of the lines run no calculation. */
    protected boolean bypass;
    /** The item of the line before the edit being handled; empty for a new line. */
    protected String oldItemID;
    private final PropertyChangeSupport support = new PropertyChangeSupport(this);
    private boolean taxInc;
    private String oldValue;
    private boolean taxed;
    /** The sale's header, whose number new lines take. */
    DataSet master;

    public SaleD() {
        super(BDM.getDefault(), "saled", "saleno, saledno");
        createDataSet(addAdditionalColumn(new Column[]{
            new Column("saleno", "No. Penjualan", Variant.STRING),
            new Column("saledno", "No", Variant.SHORT),
            new Column("itemid", "Kode Item", Variant.STRING),
            new Column("itemdesc", "Nama Item", Variant.STRING),
            new Column("qty", "Qty", Variant.BIGDECIMAL),
            new Column("unit", "Satuan", Variant.STRING),
            new Column("conv", "Konversi", Variant.BIGDECIMAL),
            new Column("listprice", "Harga", Variant.BIGDECIMAL),
            new Column("discamt", "Diskon", Variant.BIGDECIMAL),
            new Column("totaldiscamt", "Total Diskon", Variant.BIGDECIMAL),
            new Column("subtotal", "Subtotal", Variant.BIGDECIMAL),
            new Column("basesubtotal", "basesubtotal", Variant.BIGDECIMAL),
            new Column("taxableamt", "DPP", Variant.BIGDECIMAL),
            new Column("taxamt", "Pajak", Variant.BIGDECIMAL),
            new Column("totaltaxamt", "Total Pajak", Variant.BIGDECIMAL),
            new Column("basetotaltaxamt", "basetotaltaxamt", Variant.BIGDECIMAL),
            new Column("basftotaltaxamt", "basftotaltaxamt", Variant.BIGDECIMAL),
            new Column("srepid", "Mekanik", Variant.STRING),
            new Column("sono", "No. SO", Variant.STRING),
            new Column("sodno", "No. SO Detail", Variant.SHORT)}));
        dataset.open();
    }

    /** The line listens to the columns its price and sums come from. */
    @Override
    protected void createDataSet(com.borland.dx.dataset.Column[] cols) {
        super.createDataSet(cols);
        try {
            for (String name : LISTENED) {
                dataset.getColumn(name).addColumnChangeListener(this);
            }
        } catch (java.util.TooManyListenersException ex) {
            throw new IllegalStateException(ex);
        }
    }

    /** A new line after the others: the next number, quantity 1 in the item's first unit, no price yet. */
    @Override
    public void New() {
        short last = 0;
        for (int i = 0; i < dataset.getRowCount(); i++) {
            Object no = dataset.getValueAt(i, dataset.findOrdinal("saledno"));
            last = (short) Math.max(last, no == null ? 0 : ((Number) no).shortValue());
        }
        boolean wasBypass = bypass;
        bypass = true;
        try {
            super.New();
            if (master != null && master.getRowCount() > 0) {
                dataset.setString("saleno", master.getString("saleno"));
            }
            dataset.setShort("saledno", (short) (last + 1));
            dataset.setBigDecimal("qty", BigDecimal.ONE);
            dataset.setBigDecimal("conv", BigDecimal.ONE);
            for (String name : new String[]{"listprice", "discamt", "totaldiscamt", "subtotal", "basesubtotal",
                "taxableamt", "taxamt", "totaltaxamt", "basetotaltaxamt", "basftotaltaxamt"}) {
                dataset.setBigDecimal(name, BigDecimal.ZERO);
            }
        } finally {
            bypass = wasBypass;
        }
    }

    public void setBypass(boolean bypass) {
        this.bypass = bypass;
    }

    public void setTaxInc(boolean taxInc) {
        this.taxInc = taxInc;
    }

    public void setTaxed(boolean taxed) {
        this.taxed = taxed;
    }

    /** Prices here are the same for every customer. */
    public void setBPID(String bpid) {
    }

    public void addPropertyChangeListener(String propertyName, PropertyChangeListener l) {
        support.addPropertyChangeListener(propertyName, l);
    }

    public void addPropertyChangeListener(PropertyChangeListener l) {
        support.addPropertyChangeListener(l);
    }

    protected void firePropertyChange(String propertyName, Object oldValue, Object newValue) {
        support.firePropertyChange(propertyName, oldValue, newValue);
    }

    /** Keeps the value before the edit: the item for the subclasses, any value for the announcement. */
    @Override
    public void validate(DataSet ds, com.borland.dx.dataset.Column column, Variant value) {
        oldValue = ds.getString(column.getColumnName());
        if ("itemid".equalsIgnoreCase(column.getColumnName())) {
            oldItemID = oldValue;
        }
    }

    /**
     * An item brings its name, first unit and the price of one base unit; a unit its conversion.
     * Then the line's discount, subtotal and tax follow, and the edited column is announced
     * when its value changed.
     */
    @Override
    public void changed(DataSet ds, com.borland.dx.dataset.Column column, Variant value) {
        String name = column.getColumnName();
        if (bypass || !java.util.Arrays.asList(LISTENED).contains(name.toLowerCase())) {
            return;
        }
        String before = oldValue;
        bypass = true;
        try {
            ItemList items = ItemList.getInstance();
            String itemid = ds.getString("itemid");
            if ("itemid".equalsIgnoreCase(name)) {
                ds.setString("itemdesc", items.getItemDesc(itemid));
                ds.setString("unit", items.getUnit(itemid));
            }
            if ("itemid".equalsIgnoreCase(name) || "unit".equalsIgnoreCase(name)) {
                BigDecimal conv = BigDecimal.ONE;
                if (ds.getString("unit").equalsIgnoreCase(items.getUnit2(itemid))) {
                    conv = items.getConv2(itemid);
                } else if (ds.getString("unit").equalsIgnoreCase(items.getUnit3(itemid))) {
                    conv = items.getConv3(itemid);
                }
                ds.setBigDecimal("conv", conv);
                ds.setBigDecimal("listprice", items.getPrice(itemid).setScale(2, RoundingMode.HALF_UP));
            }
            calcItemDisc();
            calcItemSubtotal();
            calcItemTax();
        } finally {
            bypass = false;
        }
        firePropertyChange(name, before, ds.getString(name));
    }

    /** The discount is per unit: the line's discount is that times the quantity. */
    public void calcItemDisc() {
        dataset.setBigDecimal("totaldiscamt", dataset.getBigDecimal("discamt").multiply(dataset.getBigDecimal("qty"))
                .setScale(2, RoundingMode.HALF_UP));
    }

    /** The quantity in base units (qty × conv) at the base unit's price, less the discount. */
    public void calcItemSubtotal() {
        BigDecimal subtotal = dataset.getBigDecimal("qty").multiply(dataset.getBigDecimal("conv"))
                .multiply(dataset.getBigDecimal("listprice"))
                .subtract(dataset.getBigDecimal("totaldiscamt")).setScale(2, RoundingMode.HALF_UP);
        dataset.setBigDecimal("subtotal", subtotal);
        dataset.setBigDecimal("basesubtotal", subtotal);
    }

    /** Tax of a taxed sale: on top of the subtotal, or inside it when prices include tax. */
    public void calcItemTax() {
        BigDecimal subtotal = dataset.getBigDecimal("subtotal");
        BigDecimal tax = BigDecimal.ZERO;
        if (taxed) {
            tax = taxInc
                    ? subtotal.multiply(TAXPRC).divide(TAXPRC.add(BigDecimal.valueOf(100)), 2, RoundingMode.HALF_UP)
                    : subtotal.multiply(TAXPRC).divide(BigDecimal.valueOf(100), 2, RoundingMode.HALF_UP);
        }
        dataset.setBigDecimal("taxableamt", taxed && taxInc ? subtotal.subtract(tax) : subtotal);
        dataset.setBigDecimal("taxamt", tax);
        dataset.setBigDecimal("totaltaxamt", tax);
        dataset.setBigDecimal("basetotaltaxamt", tax);
        dataset.setBigDecimal("basftotaltaxamt", tax);
    }
}

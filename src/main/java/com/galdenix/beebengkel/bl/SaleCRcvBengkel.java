/*
 * Extends card receipts on a sale with three extra resolvable fields for card type, description
 * and note, and relabels the grid columns with fixed captions and widths. Message lookups use the
 * base SaleCRcv class as their key, so this subclass shares the base texts, while the BL lookup
 * always returns null.
 */
package com.galdenix.beebengkel.bl;

import com.galdenix.bee.bl.BLUtil;
import com.galdenix.bee.bl.SaleCRcv;
import com.galdenix.lib.dx.Column;
import com.galdenix.lib.i18n.LocaleInstance;
import com.borland.dx.dataset.Variant;

import java.util.ArrayList;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SaleCRcvBengkel extends SaleCRcv {
  private static Logger logger = LoggerFactory.getLogger(SaleCRcvBengkel.class);
	private LocaleInstance l = LocaleInstance.getInstance();

  protected Column[] addAdditionalColumn(Column[] cols) {

    Column cctype = new Column("cctype", "cctype", Variant.STRING);
    cctype.setResolvable(true);

    Column salecrcvdesc = new Column("salecrcvdesc", "salecrcvdesc", Variant.STRING);
    salecrcvdesc.setResolvable(true);

    Column salecrcvnote = new Column("salecrcvnote", "salecrcvnote", Variant.STRING);
    salecrcvnote.setResolvable(true);
    
    // New fields are appended after the base columns only if no base column has the same exact
    // name; the check uses the same filter as the sale class.
    Column[] colscustom = checkDuplicateColumn(cols, cctype, salecrcvdesc, salecrcvnote);
    Column[] concat = new Column[cols.length + colscustom.length];
    System.arraycopy(cols, 0, concat, 0, cols.length);
    System.arraycopy(colscustom, 0, concat, cols.length, colscustom.length);

    // Captions are set by position, so they depend on the base column order. Index 3 keeps its own
    // caption, and fewer than ten columns in total would throw ArrayIndexOutOfBoundsException.
    concat[0].setCaption("No.Penjualan");
    concat[1].setCaption("Tipe");
    concat[2].setCaption("Kas EDC");
    concat[4].setCaption("Nama EDC");
    concat[5].setCaption("Tipe Kartu");
    concat[5].setWidth(10);
    concat[6].setCaption("Kode EDC");
    concat[7].setCaption("Nominal");
    concat[7].setWidth(10);
    concat[8].setCaption("No. Kartu");
    concat[8].setWidth(10);
    concat[9].setCaption("No. Validasi");
    concat[9].setWidth(10);
    
    // Runs on the combined array after the captions are set, so the appended fields are included.
    BLUtil.setDataPreferredOrdinal(concat);

    return concat;
  }
	
	/**
	 * Keyed on SaleCRcv.class rather than this subclass, so UI texts come from the base class
	 * messages.
	 */
	public String getResourcesUI(String key) {
		return l.getMessageUI(SaleCRcv.class, key);
	}
	
	public String getResourcesBL(String key) {
		return null;
	}
	
	public String getResourcesLib(String key) {
		return l.getMessageLib(SaleCRcv.class, key);
	}
  
	private Column[] checkDuplicateColumn(Column[] cols, Column... tobeAddedColumn) {
		ArrayList<Column> list = new ArrayList<Column>();
		Column[] retval = new Column[0];
		
		for(Column aColumn : tobeAddedColumn) {
			boolean found = false;
			for(Column column : cols) {
				if(column.getColumnName().equals(aColumn.getColumnName())) {
					found = true;
					break;
				}
			}
			
			if(!found) {
				list.add(aColumn);
			}
		}
		
		if(!list.isEmpty()) {
			retval = new Column[list.size()];
			retval = list.toArray(retval);
		}
		
		return retval;
	}
}

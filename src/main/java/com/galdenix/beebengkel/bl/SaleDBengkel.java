/*
 * Extends sale detail lines with workshop columns for service, mechanic, goods and two bookmark
 * flags, and reacts to column edits. createDataSet registers this object as a change listener on
 * saledno and srepid. changed keeps the edited row in place through BengkelHelp bookmarks, can
 * copy a sales rep onto a new service line, and fires property changes for saledno and srepid.
 */
package com.galdenix.beebengkel.bl;

import com.galdenix.bee.bl.Reg;
import com.galdenix.bee.bl.SaleD;
import com.galdenix.beebengkel.bl.help.BengkelHelp;
import com.galdenix.lib.dx.Column;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.DataSetException;
import com.borland.dx.dataset.Variant;

import java.util.TooManyListenersException;

import org.openide.util.Exceptions;

public class SaleDBengkel extends SaleD {

    private String lastSrepid = null;
    /**
     * Read once from Reg when the object is built; only the value 1 enables copying a sales rep
     * onto new service lines.
     */
    private int AUTO_SREP = Reg.getInstance().getValueInt("AUTO_SREP");

    protected Column[] addAdditionalColumn(Column[] cols) {
        Column service = new Column("service", "service", Variant.STRING);
        Column mekanik = new Column("mekanik", "mekanik", Variant.STRING);

        Column good = new Column("good", "good", Variant.STRING);
        Column qtygood = new Column("qtygood", "qtygood", Variant.BIGDECIMAL);
        Column unitgood = new Column("unitgood", "unitgood", Variant.STRING);
        Column mekanikidlist = new Column("mekanikidlist", "mekanikidlist", Variant.STRING);
        Column mekaniklist = new Column("mekaniklist", "mekaniklist", Variant.STRING);
        Column isstock = new Column("isstock", "isstock", Variant.BOOLEAN);
        Column bookmark = new Column("bookmark_bengkel", "bookmark_bengkel", Variant.BOOLEAN);
        Column bookmarktmp = new Column("bookmarktmp", "bookmarktmp", Variant.BOOLEAN);
        
        service.setResolvable(false);
        mekanik.setResolvable(false);
        
        good.setResolvable(false);
        qtygood.setResolvable(false);
        unitgood.setResolvable(false);
        mekanikidlist.setResolvable(false);
        mekaniklist.setResolvable(false);
        isstock.setResolvable(false);
        bookmark.setResolvable(false);
        bookmarktmp.setResolvable(false);
        
        // All ten columns are non-resolvable and are appended after the base columns without any
        // name check.
        Column[] colscustom = {service, mekanik, good, qtygood, unitgood, mekanikidlist, mekaniklist, isstock, bookmark, bookmarktmp};
        Column[] concat = new Column[cols.length + colscustom.length];
        System.arraycopy(cols, 0, concat, 0, cols.length);
        System.arraycopy(colscustom, 0, concat, cols.length, colscustom.length);

        return concat;
    }

    @Override
    protected void createDataSet(com.borland.dx.dataset.Column[] cols) {
        super.createDataSet(cols);
        // A failure to attach either listener is only printed, and dataset creation completes
        // without that listener.
        try {
            dataset.getColumn("saledno").addColumnChangeListener(this);
            dataset.getColumn("srepid").addColumnChangeListener(this);
        } catch (TooManyListenersException ex) {
            Exceptions.printStackTrace(ex);
        } catch (DataSetException ex) {
            Exceptions.printStackTrace(ex);
        }
    }

    public void SetLastSrepid(String Srepid) {
        lastSrepid = Srepid;
    }

    public String GetLastSrepid() {
        return lastSrepid;
    }

    @Override
    public void changed(DataSet dataSet, com.borland.dx.dataset.Column column, com.borland.dx.dataset.Variant value) {
        boolean isBookmarkOwner = false;
        boolean isBookmark = false;
        
        String columnname = column.getColumnName();
        
        // For edits to item, list price, quantity, sales rep or unit, the current row is
        // bookmarked before super.changed runs. isBookmarkOwner records what bookmarkCurrentRow
        // returned, and only in that case is the final locate call made with true.
        if (!bypass && ("itemid".equalsIgnoreCase(columnname)
                || "listprice".equalsIgnoreCase(columnname) || "qty".equalsIgnoreCase(columnname)
                || "srepid".equalsIgnoreCase(columnname)
                || "unit".equalsIgnoreCase(columnname))) {
            isBookmarkOwner = BengkelHelp.bookmarkCurrentRow(getDataSet());
            isBookmark = true;
        }
        super.changed(dataSet, column, value);
        if (bypass) {
            return;
        }
        
        if (isBookmark) {
            BengkelHelp.locateToBookmarkBengkel(getDataSet(), false);
        }

        // Runs only when an item id is entered on a line that had none before and the item's type
        // is SERV.
        if (AUTO_SREP == 1 && "itemid".equalsIgnoreCase(columnname)
                && (oldItemID == null || oldItemID.length() <= 0)) {// Baru tambah itemid AUTO_SREP
            String itemtype = ImportItemTypeBengkel.getInstance().getType(dataSet.getString("itemid"));
            if ("SERV".equalsIgnoreCase(itemtype)) {
                String srepid = null;
                // Without sorting, i starts at rowCount-1 and is decremented before each read, so
                // with 4 rows it reads rows 2, 1 and 0 and stops at the first non-empty srepid.
                // With one row nothing is read, and the rep is null.
                if (!BengkelHelp.isSorting(dataSet)) {
                    int index = getDataSet().getRow();
                    int i = getDataSet().getRowCount() - 1;
                    if (i > 0) {
                        while (srepid == null && i != 0) {
                            i--;
                            getDataSet().goToRow(i);
                            srepid = getDataSet().getString("srepid");
                            if ("".equalsIgnoreCase(srepid)) {
                                srepid = null;
                            }
                        }
                        SetLastSrepid(srepid);
                    } else {
                        SetLastSrepid(null);
                    }
                    getDataSet().goToRow(index);
                } else {
                    // With sorting, the search reads from the last row down to row 0 and skips
                    // rows flagged bookmark_bengkel. The cursor then returns to the bookmark
                    // instead of a saved row number. A single row again gives null.
                    int i = getDataSet().getRowCount() - 1;
                    if (i > 0) {
                        while (srepid == null && i != -1) {
                            getDataSet().goToRow(i);

                            boolean bookmark = getDataSet().getBoolean("bookmark_bengkel");
                            if (bookmark == false) {
                                srepid = getDataSet().getString("srepid");

                                if ("".equalsIgnoreCase(srepid)) {
                                    srepid = null;
                                }
                            }

                            i--;

                        }
                        SetLastSrepid(srepid);
                    } else {
                        SetLastSrepid(null);
                    }
                    
                    BengkelHelp.locateToBookmarkBengkel(getDataSet(), false);
                }
                // The rep found, or null when none was found, is written to the edited line.
                getDataSet().setString("srepid", GetLastSrepid());
            }
        }

        if (column.getColumnName().equalsIgnoreCase("saledno")) {
            firePropertyChange("saledno", null, dataset.getShort("saledno"));
        }

        if (column.getColumnName().equalsIgnoreCase("srepid")) {
            firePropertyChange("srepid", null, dataset.getString("srepid"));
        }
        
        if(isBookmarkOwner) {
            BengkelHelp.locateToBookmarkBengkel(getDataSet(), isBookmarkOwner);
        }
    }
}

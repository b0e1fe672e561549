package com.galdenix.beebengkel.bl;

import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BTable;
import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.Variant;

import org.openide.util.Exceptions;

/**
 * Table-backed list of statuses keyed by statid. getInstance returns the shared, loaded copy.
 */
public class Questat
    extends BTable {
  private static Questat singleton;

  public Questat() {
    super(BDM.getDefault(), "questat", "statid");

    Column[] cols = {
        new Column("statid", "statid", Variant.STRING),
        new Column("statdesc", "statdesc", Variant.STRING)
    };
    createDataSet(cols);
    dataset.open();
  }

  /**
   * Synchronized so that concurrent first calls build only one instance, which is loaded once. A
   * failing load is reported and null is returned, so the next call tries again.
   */
  public static synchronized Questat getInstance() {
    if (null == singleton) {
      try {
        singleton = new Questat();
        singleton.Load();
      }
      catch (Exception e) {
        Exceptions.printStackTrace(e);
        singleton = null;
      }
    }
    return singleton;
  }
}

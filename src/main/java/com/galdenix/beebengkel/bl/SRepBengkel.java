/*
 * Maps the srepbengkel table, keyed on srepid, as one shared editable table. The constructor
 * defines fifteen columns and opens the dataset, and getInstance builds and loads the shared copy.
 * New fills defaults for a fresh row, and saveChanges turns any save failure into an exception
 * from PKExceptionFactory.
 */
package com.galdenix.beebengkel.bl;

import com.galdenix.bee.bl.exception.PKExceptionFactory;
import com.galdenix.bee.ui.UIMgr;
import com.galdenix.lib.BHelp;
import com.galdenix.lib.dx.BDM;
import com.galdenix.lib.dx.BTable;
import com.galdenix.lib.dx.provider.BTableProvider;
import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.Variant;

public class SRepBengkel extends BTable {
  private static SRepBengkel srep;

  public SRepBengkel() {
    // Columns are declared and the dataset is created and opened inside the constructor, so the
    // object is ready for Load as soon as BTableProvider returns it in getInstance.
    super(BDM.getDefault(), "srepbengkel", "srepid");

    Column columns[] = {
        new Column("srepid", "srepid", Variant.STRING),
        new Column("stateid", "stateid", Variant.STRING),
        new Column("countryid", "countryid", Variant.STRING),
        new Column("cityid", "cityid", Variant.STRING),
        new Column("srepname", "srepname", Variant.STRING),
        new Column("sreptype", "sreptype", Variant.STRING),
        new Column("addr", "addr", Variant.STRING),
        new Column("zipcode", "zipcode", Variant.STRING),
        new Column("phone", "phone", Variant.STRING),
        new Column("mobile", "mobile", Variant.STRING),
        new Column("email", "email", Variant.STRING),
        new Column("status", "status", Variant.STRING),
        new Column("arlimitamt", "arlimitamt", Variant.BIGDECIMAL),
        new Column("passwd", "passwd", Variant.STRING),
        new Column("active", "active", Variant.BOOLEAN)
    };

    createDataSet(columns);
    dataset.open();
  }

  /**
   * Lazy, synchronized singleton. If Load fails, the error is shown in a dialog and the instance
   * is dropped, so null is returned and the next call loads again.
   */
  public synchronized static SRepBengkel getInstance() {
    if (srep == null) {
      srep = (SRepBengkel) BTableProvider.createTable(SRepBengkel.class);
      try {
        srep.Load();
      } catch (Exception ex) {
        UIMgr.showErrorDialog(ex + "");
        srep = null;
      }
    }
    return srep;
  }

  @Override
  public void New() {
    super.New();
    // Defaults are set after super.New has run: trans code SREPB, srepid set to the literal
    // "AUTO", active set to true, and a fixed passwd value.
    super.setTransCode("SREPB");
    getDataSet().setString("srepid", "AUTO");
    getDataSet().setBoolean("active", true);
    dataset.setString("passwd", "d4703f297aedf447c7dd85db46a3d075");  // Default password= kosong
  }
  
    @Override
    public void saveChanges() throws Exception {
        try {
            super.saveChanges();
        } catch (Exception ex) {
            // The original exception is kept as the cause, and the detail text from BHelp becomes
            // the message, with an empty third argument.
            throw PKExceptionFactory.INSTANCE.createException(BHelp.
                    getExceptionDetail(ex), ex, "");
        }
    }
}

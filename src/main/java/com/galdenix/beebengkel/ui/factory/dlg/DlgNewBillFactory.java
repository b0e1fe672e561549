/*
 * Supplies the new-bill dialog factory: getDefault returns a Lookup-registered implementation,
 * caching it once found, or else DefaultDlgNewBillFactory, which offers a dialog with or without a
 * bill.
 */
package com.galdenix.beebengkel.ui.factory.dlg;

import com.galdenix.beebengkel.bl.BillBengkel;
import com.galdenix.beebengkel.ui.Abstraction.AbstractDlgNewBill;

import org.openide.util.Lookup;

public abstract class DlgNewBillFactory {

  private static DlgNewBillFactory singleton;
  private static DefaultDlgNewBillFactory singletonDefault = new DefaultDlgNewBillFactory();

  public static synchronized DlgNewBillFactory getDefault() {
    if (null == singleton) {
      // While no registration exists the field stays null, so the lookup repeats on each call.
      singleton = Lookup.getDefault().lookup(DlgNewBillFactory.class);
    }
    return (singleton != null) ? singleton : singletonDefault;
  }

  /**
   * The no-argument form yields a dialog without a bill; the other receives the BillBengkel to
   * work with.
   */
  public abstract AbstractDlgNewBill getDialog();
  public abstract AbstractDlgNewBill getDialog(BillBengkel bill);
}

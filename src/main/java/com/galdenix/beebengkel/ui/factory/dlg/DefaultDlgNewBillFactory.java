/*
 * Fallback new-bill dialog factory: both getDialog forms construct a new DlgNewBillBengkel, one
 * empty and one for an existing BillBengkel.
 */
package com.galdenix.beebengkel.ui.factory.dlg;

import com.galdenix.beebengkel.bl.BillBengkel;
import com.galdenix.beebengkel.ui.Abstraction.AbstractDlgNewBill;
import com.galdenix.beebengkel.ui.DlgNewBillBengkel;

public class DefaultDlgNewBillFactory extends DlgNewBillFactory {

  public DefaultDlgNewBillFactory() {
  }

  public AbstractDlgNewBill getDialog() {
    return new DlgNewBillBengkel();
  }

  /**
   * The given bill is passed straight to the dialog constructor.
   */
  public AbstractDlgNewBill getDialog(BillBengkel bill) {
    return new DlgNewBillBengkel(bill);
  }
}

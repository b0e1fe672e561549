package com.galdenix.beebengkel.swing.forPrepaid;

import com.galdenix.bee.ui.myswing.PikItem;
import com.galdenix.lib.dbswing.JBSPicker;

import java.awt.Dimension;

import javax.swing.JComponent;

/**
 * Search picker for the item of a sale line, over the host's item list, which holds the prepaid
 * (PREP) items too.
 */
public class SPikItemBengkel extends JBSPicker {

  private JComponent lastFocusOwner;

  public SPikItemBengkel() {
    super();
    setDialog(new PikItem().getDefaultDialog());
    setPreferredSize(new Dimension(180, 19));
    setToolTipText("Pilih Item (barang, jasa atau prepaid)");
  }

  public JComponent getLastFocusOwner() {
    return lastFocusOwner;
  }

  public void setLastFocusOwner(JComponent lastFocusOwner) {
    this.lastFocusOwner = lastFocusOwner;
  }

  /**
   * After the dialog closes, focus goes back to the stored component when one is set.
   */
  @Override
  protected void Close_Dialog() {
    super.Close_Dialog();
    if (getLastFocusOwner() != null) {
      getLastFocusOwner().requestFocus();
    }
  }
}

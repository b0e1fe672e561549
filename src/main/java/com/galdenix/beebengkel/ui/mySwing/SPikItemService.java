/*
 * Item picker that opens DlgItemService, has a preferred size of 180 by 19, and takes its tooltip
 * and other texts from the resources of SPikItem rather than from its own class. When the dialog
 * closes, focus returns to the component stored as last focus owner, if one was set.
 */
package com.galdenix.beebengkel.ui.mySwing;

import com.galdenix.bee.ui.myswing.SPikItem;
import com.galdenix.beebengkel.ui.DlgItemService;
import com.galdenix.lib.dbswing.JBSPicker;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;

import java.awt.Dimension;

import javax.swing.JComponent;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Swing Picker untuk Item
 */
public class SPikItemService extends JBSPicker implements ResourceGetter {

  private static Logger logger = LoggerFactory.getLogger(SPikItem.class);
  private LocaleInstance l = LocaleInstance.getInstance();
  private JComponent lastFocusOwner;

  public SPikItemService() {
    super();
    setDialog(DlgItemService.getInstance());
    setPreferredSize(new Dimension(180, 19));
    setToolTipText(getResourcesUI("toolTipText"));

  }

  public JComponent getLastFocusOwner() {
    return lastFocusOwner;
  }

  public void setLastFocusOwner(JComponent lastFocusOwner) {
    this.lastFocusOwner = lastFocusOwner;
  }
  
  /**
   * Overriden method dari JBSPicker
   */
  @Override
  protected void Close_Dialog() {
    // The parent closes the dialog first, then focus moves; with no owner set, focus is left to
    // the parent's handling.
    super.Close_Dialog();
    if (getLastFocusOwner() != null) {
      getLastFocusOwner().requestFocus();
    }
  }

  /**
   * All three resource lookups use SPikItem as the key class.
   */
  @Override
  public String getResourcesUI(String key) {
    return l.getMessageUI(SPikItem.class, key);
  }

  @Override
  public String getResourcesBL(String key) {
    return l.getMessageBL(SPikItem.class, key);
  }

  @Override
  public String getResourcesLib(String key) {
    return l.getMessageLib(SPikItem.class, key);
  }
}

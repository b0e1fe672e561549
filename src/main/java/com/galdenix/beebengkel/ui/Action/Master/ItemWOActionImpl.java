/*
 * Menu action for ItemWO: each event requests an ItemWOForm from the default factory and shows its
 * component as an internal frame of the main window.
 */
package com.galdenix.beebengkel.ui.Action.Master;

import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.beebengkel.formfactory.ItemWOFormFactory;
import com.galdenix.beebengkel.ui.Abstraction.ItemWOForm;
import com.galdenix.core.beebengkel.action.bengkel.ItemWOAction;

import java.awt.event.ActionEvent;

public class ItemWOActionImpl extends ItemWOAction{
  public ItemWOActionImpl() {
  }

  public void actionPerformed(ActionEvent e) {
    ItemWOForm form=ItemWOFormFactory.getDefault().createItemWOForm();
    ScreenManager.getMainFrame().addInternalFrame(form.getFormComponent());
  }
}

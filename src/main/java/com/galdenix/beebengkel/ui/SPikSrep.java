/*
 * A search picker bound at construction to the shared DlgSRepListBengkel, with its tooltip and
 * messages keyed to SPikSrep. When its dialog closes, it hands focus back to the component given
 * to setLastFocusOwner, if one was set.
 */
package com.galdenix.beebengkel.ui;

import com.galdenix.lib.dbswing.JBSPicker;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;

import java.awt.Dimension;

import javax.swing.JComponent;

public class SPikSrep extends JBSPicker implements ResourceGetter {
   private LocaleInstance l = LocaleInstance.getInstance();
   private JComponent lastFocusOwner;

   public SPikSrep() {
      super();
      setDialog(DlgSRepListBengkel.getInstance());
      setPreferredSize(new Dimension(180, 19));
      initLang();
   }

   private void initLang() {
      setToolTipText(getResourcesUI("toolTipText"));
   }

   public JComponent getLastFocusOwner() {
      return lastFocusOwner;
   }

   public void setLastFocusOwner(JComponent lastFocusOwner) {
      this.lastFocusOwner = lastFocusOwner;
   }

   protected void Close_Dialog() {
      // The parent close runs first and focus moves only afterwards. With no owner set, focus
      // handling is left entirely to the parent class.
      super.Close_Dialog();
      if(getLastFocusOwner() != null){
    	  getLastFocusOwner().requestFocus();
      }
   }

public String getResourcesUI(String key) {
	   // Keys use SPikSrep.class rather than getClass(), so a subclass still reads this class's
	   // messages.
	   return l.getMessageUI(SPikSrep.class, key);
}

public String getResourcesBL(String key) {
	   return l.getMessageBL(SPikSrep.class, key);
}

public String getResourcesLib(String key) {
	   return l.getMessageLib(SPikSrep.class, key);
}
}

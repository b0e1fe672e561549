/*
 * A picker whose description for an id comes from SRepListBengkel and whose dialog is the shared
 * DlgSalesListBengkel instance, fetched on first request and kept. The tooltip and the three
 * resource getters read messages for this class through LocaleInstance.
 */
package com.galdenix.beebengkel.ui;

import com.galdenix.beebengkel.bl.SRepListBengkel;
import com.galdenix.beebengkel.bl.SrepType;
import com.galdenix.lib.dbswing.JBDialog;
import com.galdenix.lib.dbswing.JBPicker;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;

import java.awt.Dimension;

public class PikSrep extends JBPicker implements ResourceGetter {

   private LocaleInstance l = LocaleInstance.getInstance();
   private DlgSalesListBengkel dialog;
   private SrepType srepType;

   public void setSrepType(SrepType srepType) {
      this.srepType = srepType;
   }

   public PikSrep() {
      super();
      setPreferredSize(new Dimension(180, 19));
      initLang();
   }

   private void initLang() {
      // Runs from the constructor after the field initializers have set the locale instance, so
      // getResourcesUI can use it.
      setToolTipText(getResourcesUI("toolTipText"));
   }

   protected String getDescription(String id) {
      // Passes the id straight to SRepListBengkel with no null or empty check.
      return SRepListBengkel.getInstance().getSRepName(id);      
   }

   public String getResourcesUI(String key) {
      return l.getMessageUI(this.getClass(), key);
   }

   public String getResourcesBL(String key) {
      return l.getMessageBL(this.getClass(), key);
   }

   public String getResourcesLib(String key) {
      return l.getMessageLib(this.getClass(), key);
   }

   public JBDialog getDefaultDialog() {
      if (null == dialog) {
         dialog = DlgSalesListBengkel.getInstance();
      }
      return dialog;
   }
}

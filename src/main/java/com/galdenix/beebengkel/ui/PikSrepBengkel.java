/*
 * A picker backed by the shared DlgSRepListBengkel dialog, which it fetches on first request, with
 * SRepList supplying the name shown for an id. Localized text, including the tooltip, comes from
 * LocaleInstance for this class.
 */
package com.galdenix.beebengkel.ui;

import com.galdenix.bee.bl.SRepList;
import com.galdenix.lib.dbswing.JBDialog;
import com.galdenix.lib.dbswing.JBPicker;
import com.galdenix.lib.i18n.LocaleInstance;
import com.galdenix.lib.i18n.ResourceGetter;

import java.awt.Dimension;

public class PikSrepBengkel extends JBPicker implements ResourceGetter {


   private LocaleInstance l = LocaleInstance.getInstance();
   private DlgSRepListBengkel dialog;

   public PikSrepBengkel() {
      super();
      setPreferredSize(new Dimension(180, 19));
      initLang();
   }

   private void initLang() {
      setToolTipText(getResourcesUI("toolTipText"));
   }


   protected String getDescription(String id) {
      // A null or empty id returns null without any list lookup.
      if (id == null || id.length() < 1) {
        return null;
      }
        return SRepList.getInstance().getSRepName(id);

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
         // Cached, so every later call returns this same dialog instance.
         dialog = DlgSRepListBengkel.getInstance();
      }
      return dialog;
   }
}

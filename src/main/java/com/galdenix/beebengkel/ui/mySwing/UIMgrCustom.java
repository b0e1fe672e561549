/*
 * Static helpers for option dialogs and for the item column of transaction detail data sets. Both
 * dialogs record the component that had keyboard focus, show a modal JOptionPane over
 * ScreenManager's parent, and then give focus back to that component. setDataSetDetailTransBengkel
 * attaches an item picker, and optionally type-ahead hints, to an itemid column.
 */
package com.galdenix.beebengkel.ui.mySwing;

import com.galdenix.bee.bl.ItemList;
import com.galdenix.bee.bl.Reg;
import com.galdenix.bee.ui.ScreenManager;
import com.galdenix.bee.ui.intellihint.IntelliHintAccept;
import com.galdenix.bee.ui.intellihint.PickerIntelliHints;
import com.galdenix.bee.ui.listener.ItemHintFilter;
import com.galdenix.beebengkel.swing.forPrepaid.SPikItemBengkel;
import com.galdenix.lib.dbswing.BCellEditor;
import com.borland.dx.dataset.DataSet;
import com.borland.dx.dataset.ReadRow;

import java.awt.Component;
import java.awt.KeyboardFocusManager;
import java.awt.event.ActionListener;
import java.util.HashMap;

import javax.swing.JComponent;
import javax.swing.JOptionPane;

/**
 * Kumpulan fungsi user interface
 */
public class UIMgrCustom {
    /**
   * Konfirmasi SaveDraft/Save/Cancel
   *
   * @param title String
   * @param msg String
   * @return int
   * @desc action: SaveDraft=0, Save=1, Cancel=2
   */
  public static int DraftSaveCancel(String title, String msg , boolean isDraft) {
    // The result is the index into whichever option array is shown: with isDraft, 0 is Save Draft,
    // 1 is Save and 2 is Cancel; without it, 0 is Save and 1 is Cancel, so the same number means
    // different buttons. Closing the dialog returns JOptionPane.CLOSED_OPTION, which is -1.
    Object[] opt = {"Save Draft", "Save", "Cancel"};
    Object[] optx = {"Save", "Cancel"};
    int option = 0;
    // Captured before the dialog opens so that focus can be restored afterwards.
    Component comp = KeyboardFocusManager.
        getCurrentKeyboardFocusManager().getFocusOwner();
    if(isDraft){
    option = JOptionPane.showOptionDialog(ScreenManager.getParent(),
                                          msg,
                                          title,
                                          JOptionPane.YES_NO_OPTION,
                                          JOptionPane.
                                          QUESTION_MESSAGE,
                                          null,
                                          opt,
                                          opt[0]); 
    }else{
     option = JOptionPane.showOptionDialog(ScreenManager.getParent(),
                                                                              msg,
                                                                              title,
                                                                              JOptionPane.YES_NO_OPTION,
                                                                              JOptionPane.
                                                                              QUESTION_MESSAGE,
                                                                              null,
                                                                              optx,
                                                                              optx[0]); 
    }
    
    if (comp != null) {
      comp.requestFocus();
    }
    return option;
  }


  /**
   * Returns 0 for Yes, 1 for No and -1 if the dialog is closed; No is the preselected button.
   */
  public static int YesNo(String title,String msg) {
    Object[] opt = {"Yes", "No"};
    Component comp = KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner();
    int option = JOptionPane.showOptionDialog(ScreenManager.getParent(), msg, title,
        JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE,
        null, opt, opt[1]);
    if (comp != null)
      comp.requestFocus();
    return option;
  }

  /**
   * Acts only when columnName is itemid, ignoring case, and leaves other columns untouched;
   * mapLastFocusOwner may be null.
   */
  public static void setDataSetDetailTransBengkel(DataSet ds,String columnName,HashMap<String,JComponent> mapLastFocusOwner,ActionListener actionListener,final ItemHintFilter hintFilter){
    // Both registry flags default to true.
    boolean isCached = Reg.getInstance().getValueBooleanDefaultTrue("CACHEDLIST");
    boolean showHidden = Reg.getInstance().getValueBooleanDefaultTrue("SHOW_HIDDENITEM");
    if ("itemid".equalsIgnoreCase(columnName)) {
      final SPikItemBengkel pik = new SPikItemBengkel();
      if(mapLastFocusOwner!=null) {
      pik.setLastFocusOwner(mapLastFocusOwner.get(columnName));
      }
      // Type-ahead over the ItemList data set is added only when CACHEDLIST is on. Rows with item
      // id 0 or -1 are always rejected, other rows go through hintFilter when one is given, and an
      // accepted value becomes the picker's key.
      if(isCached) {
        IntelliHintAccept accept  = new IntelliHintAccept() {
          @Override
          public boolean filter(ReadRow row) {
            String id = row.getString("itemid");
            if("0".equals(id) || "-1".equals(id))
              return false;
            if (null != hintFilter)
              return hintFilter.accept(row);
            return true;
          }

          @Override
          public void accept(String value) {
            pik.setKeyValue(value);
          }
        };

        new PickerIntelliHints(pik.getTextComponent(),
            ItemList.getInstance().getDataSet(), "itemid", "itemdesc",
            pik.getLastFocusOwner(), accept);
      }
      // The picker becomes the cell editor, and the column is shown with the caption Kode Item and
      // a width of 7.
      ds.getColumn(columnName).setItemEditor(new BCellEditor(pik));
      ds.getColumn(columnName).setVisible(1);
      ds.getColumn(columnName).setCaption("Kode Item");
      ds.getColumn(columnName).setWidth(7);

    }
  }
}

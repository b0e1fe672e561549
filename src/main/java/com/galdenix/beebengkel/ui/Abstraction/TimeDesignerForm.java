/*
 * Time designer form contract that adds one doProcess step to TransactionForm.
 */
package com.galdenix.beebengkel.ui.Abstraction;

import com.galdenix.bee.ui.abstraction.TransactionForm;

public interface TimeDesignerForm extends TransactionForm{
  public abstract void doProcess();
}

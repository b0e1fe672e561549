/*
 * Marker interface for the ItemWO screen, extending TransactionForm unchanged.
 */
package com.galdenix.beebengkel.ui.Abstraction;

import com.galdenix.bee.ui.abstraction.TransactionForm;

public interface ItemWOForm extends TransactionForm{
}

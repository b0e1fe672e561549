/*
 * Marker interface for the CustReminder screen, extending TransactionForm unchanged.
 */
package com.galdenix.beebengkel.ui.Abstraction;

import com.galdenix.bee.ui.abstraction.TransactionForm;

public interface CustReminderForm extends TransactionForm{
}

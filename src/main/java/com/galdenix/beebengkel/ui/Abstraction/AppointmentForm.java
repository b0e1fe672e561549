/*
 * Marker interface for the appointment screen; it adds nothing to TransactionForm.
 */
package com.galdenix.beebengkel.ui.Abstraction;

import com.galdenix.bee.ui.abstraction.TransactionForm;

public interface AppointmentForm extends TransactionForm{


}

/*
 * Marker interface for the Antrian screen, adding nothing to TransactionForm.
 */
package com.galdenix.beebengkel.ui.Abstraction;

import com.galdenix.bee.ui.abstraction.TransactionForm;

public interface AntrianForm extends TransactionForm{


}

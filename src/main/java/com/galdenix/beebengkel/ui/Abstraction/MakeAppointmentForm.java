/*
 * Appointment-entry form contract: two doNew overloads seed a new entry from a resource id, time
 * id, car and date, the second also taking a description.
 */
package com.galdenix.beebengkel.ui.Abstraction;

import com.galdenix.bee.ui.abstraction.TransactionForm;

import java.util.Date;

public interface MakeAppointmentForm extends TransactionForm{
  public abstract void doNew(int cResourceId,int idTime,String car,Date date);
  public abstract void doNew(int cResourceId,int idTime,String car,Date date,String description);
  public abstract void doNewDP();
}

/*
 * Event object for the EventBus service carrying a sale number and carnopol; it reports no source,
 * since getSource returns null.
 */
package com.galdenix.beebengkel.bl;

import org.bushe.swing.event.EventServiceEvent;

public class QueueInfo implements EventServiceEvent{

  private int carid;
  private String custid;
  private String saleno, carnopol;

  public QueueInfo(String saleno,String carnopol) {
    this.saleno = saleno;
    this.carnopol = carnopol;
  }
  @Override
  public Object getSource() {
    return null;
  }

}

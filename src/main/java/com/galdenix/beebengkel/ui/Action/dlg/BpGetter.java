/*
 * Mutable holder for a car id, a bp id, a bp name and a km reading, passed between dialog code
 * through its getters and setters.
 */
package com.galdenix.beebengkel.ui.Action.dlg;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class BpGetter {
  /**
   * These fields are public, so a direct write to km skips the rounding done in setKm.
   */
  public int carid;
  public String bpname = null;
  public BigDecimal km;
  public String bpid = null;

  public BpGetter() {
  }

  public void setCarid(int carid) {
    this.carid = carid;
  }

  public int getCarid() {
    return carid;
  }

  public void setBpid(String bpid) {
    this.bpid = bpid;
  }

  public String getBpid() {
    return bpid;
  }

  public void setBp(String bpname) {
    this.bpname = bpname;
  }

  public String getBp() {
    return bpname;
  }

  public void setKm(BigDecimal km) {
    // Rounds half-up to two decimals, so 12.345 is stored as 12.35 and 7 as 7.00; a null argument
    // throws NullPointerException.
    this.km = km.setScale(2, RoundingMode.HALF_UP);
  }

  public BigDecimal getKm() {
    return km;
  }
}

// Stand-in for the host ERP's receipt-form contract, written from this module's calls.
package com.galdenix.bee.ui.abstraction;

import java.math.BigDecimal;

import javax.swing.JInternalFrame;

public interface RcvForm {

    JInternalFrame getFormComponent();

    /** Starts a down-payment receipt from the customer, for an optional reference. */
    void doNewDP(String bpid, String crcid, BigDecimal excRate, BigDecimal fisRate, String reftype, String refno);
}

// Stand-in for the host ERP's partner-form contract, written from this module's calls.
package com.galdenix.bee.ui.abstraction;

public interface BPForm extends TransactionForm {

    /** Starts a new partner of the type ("CUST", "VEND"). */
    void doNew(String bpType);
}

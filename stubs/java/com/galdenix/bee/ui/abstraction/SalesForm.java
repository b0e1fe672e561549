// Stand-in for the host ERP's sales-form contract, written from this module's calls.
package com.galdenix.bee.ui.abstraction;

public interface SalesForm extends TransactionForm {
}

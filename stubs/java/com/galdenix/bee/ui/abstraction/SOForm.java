// Stand-in for the host ERP's sales-order form contract, written from this module's calls and the host menu's.
package com.galdenix.bee.ui.abstraction;

public interface SOForm extends TransactionForm {
}

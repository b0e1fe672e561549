// Stand-in for the host ERP's form contract, written from this module's calls.
package com.galdenix.bee.ui.abstraction;

import javax.swing.JInternalFrame;

public interface TransactionForm {

    JInternalFrame getFormComponent();

    void doNew();

    void doEdit(String id);

    void doRefresh();
}

// Stand-in for the host ERP's code field, written from this module's calls.
package com.galdenix.bee.ui.myswing;

import com.galdenix.lib.dbswing.JBdbTextField;

import javax.swing.text.AbstractDocument;

public class BTextIDField extends JBdbTextField {

    public BTextIDField() {
        ((AbstractDocument) getDocument()).setDocumentFilter(new TextIDDocumentFilter());
    }
}

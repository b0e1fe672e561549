// Replacement for the maker's library, written from this module's calls: the module's combo box base.
package com.galdenix.lib.dbswing;

import javax.swing.JComboBox;

public class JBdbComboBox extends JComboBox {
}

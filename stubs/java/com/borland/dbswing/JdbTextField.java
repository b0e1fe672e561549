// Replacement for Borland dbswing, written from this module's calls: a text field bound to a dataset column.
package com.borland.dbswing;

import com.galdenix.lib.dbswing.JBdbTextField;

public class JdbTextField extends JBdbTextField {
}

// Replacement for Borland dbswing, written from this module's calls: a plain label.
package com.borland.dbswing;

import javax.swing.JLabel;

public class JdbLabel extends JLabel {
}

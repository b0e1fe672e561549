// Replacement for the maker's library, written from this module's calls: a form's record status bar.
package com.galdenix.lib.dbswing;

import javax.swing.JPanel;

public class JBStatusbar extends JPanel {

    public void setShowCreate(boolean show) {
    }

    public void setShowUpdate(boolean show) {
    }
}

// Replacement for the maker's library, written from this module's calls: a form's observable state (0 view, 1 new, 2 edit).
package com.galdenix.lib.dbswing;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

public class BdbState {

    private final PropertyChangeSupport support = new PropertyChangeSupport(this);
    private int state = -1;

    public int getState() {
        return state;
    }

    public void setState(int state) {
        int old = this.state;
        this.state = state;
        support.firePropertyChange("state", old, state);
    }

    public void addPropertyChangeListener(String property, PropertyChangeListener l) {
        support.addPropertyChangeListener(property, l);
    }
}

// Stand-in for the host ERP's list of cached instances, written from this module's calls.
package com.galdenix.bee.conf;

import com.galdenix.bee.bl.InstanceObserver;

import java.util.ArrayList;
import java.util.List;

public class InstanceMgr {

    private static final InstanceMgr instance = new InstanceMgr();
    private final List<InstanceObserver> observers = new ArrayList<>();

    public static InstanceMgr getInstance() {
        return instance;
    }

    public void addObserver(InstanceObserver o) {
        observers.add(o);
    }
}

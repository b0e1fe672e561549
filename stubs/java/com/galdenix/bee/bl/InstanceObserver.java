// Stand-in for the host ERP's cache observer contract, written from this module's calls.
package com.galdenix.bee.bl;

public interface InstanceObserver {

    void doUpdate();
}

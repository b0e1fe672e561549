// Stand-in for the host ERP's contract of a cached list that can be reloaded, written from this module's calls.
package com.galdenix.bee.bl.abstraction;

public interface CachingProcess {

    void doCache();
}

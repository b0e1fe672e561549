// Stand-in for the host ERP's contract of a list that can reload its cache, written from this module's calls.
package com.galdenix.bee.bl.abstraction;

public interface CachingProcess {

    void doCache();
}

// Stand-in for the host ERP's line summary, written from this module's calls: the owner of its logger and texts.
package com.galdenix.bee.bl;

public class Rekap {
}

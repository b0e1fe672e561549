// Stand-in for the host ERP's down-payment list, written from this module's calls (its name only).
package com.galdenix.bee.bl;

public class DPList {
}

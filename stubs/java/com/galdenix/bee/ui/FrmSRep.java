// Stand-in for the host ERP's sales rep form: only the owner of its texts, written from this module's calls.
package com.galdenix.bee.ui;

public class FrmSRep {
}

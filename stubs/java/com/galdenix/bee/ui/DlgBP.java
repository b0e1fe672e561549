// Stand-in for the host ERP's partner list dialog: here only the owner of its texts.
package com.galdenix.bee.ui;

public class DlgBP {
}

// Stand-in for the host ERP's import screen: only the owner of the import texts.
package com.galdenix.bee.ui;

public class FrmModelImport {
}

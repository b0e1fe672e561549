// Stand-in for the host ERP's partner form: here only the owner of its texts.
package com.galdenix.bee.ui;

public class FrmBussinessPartner {
}

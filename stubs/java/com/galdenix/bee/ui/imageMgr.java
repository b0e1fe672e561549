// Stand-in for the host ERP's image store, written from this module's calls: the company logo file.
package com.galdenix.bee.ui;

import com.galdenix.bee.confui.FileInfo;

import java.io.File;

public class imageMgr {

    private static final imageMgr instance = new imageMgr();

    public static imageMgr getInstance() {
        return instance;
    }

    /** The company logo, images/logo.png in the program's folder. */
    public File getFile() {
        return new File(FileInfo.getInstance().getHomePath(), "images" + File.separator + "logo.png");
    }
}

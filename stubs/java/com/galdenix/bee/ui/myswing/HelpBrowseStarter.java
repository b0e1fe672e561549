// Stand-in for the host ERP's help opener, written from this module's calls: opens a file under the home folder.
package com.galdenix.bee.ui.myswing;

import com.galdenix.bee.confui.FileInfo;

import java.awt.Desktop;
import java.io.File;
import java.io.FileNotFoundException;

public class HelpBrowseStarter {

    public static void showHelpBrowser(String path) throws Exception {
        File f = new File(FileInfo.getInstance().getHomePath(), path);
        if (!f.exists()) {
            throw new FileNotFoundException(f.getPath());
        }
        Desktop.getDesktop().open(f);
    }
}

// Stand-in for the host ERP's install paths, written from this module's calls: the folder in system property bee.home.
package com.galdenix.bee.confui;

import java.io.File;

public class FileInfo {

    private static final FileInfo instance = new FileInfo();

    public static FileInfo getInstance() {
        return instance;
    }

    public String getFileSeparator() {
        return File.separator;
    }

    public String getHomePath() {
        return System.getProperty("bee.home", System.getProperty("user.dir"));
    }

    /** The plug-ins folder (report designs): system property bee.plugins, default plugins in the program's folder. */
    public String getPluginsPath() {
        return System.getProperty("bee.plugins", getHomePath() + File.separator + "plugins");
    }
}

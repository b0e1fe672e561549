// Stand-in for the host ERP's workstation settings file: each key is read from the system property local.<KEY>.
package com.galdenix.bee.bl;

public class LocalSetting {

    private static final LocalSetting instance = new LocalSetting();

    public static LocalSetting getInstance() {
        return instance;
    }

    public String getString(String key) {
        return System.getProperty("local." + key);
    }
}

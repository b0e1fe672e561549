// Stand-in for the host ERP's company settings: each key is read from the system property reg.<KEY>.
package com.galdenix.bee.bl;

public class Reg {

    private static final Reg instance = new Reg();

    public static Reg getInstance() {
        return instance;
    }

    public String getValueString(String key) {
        return System.getProperty("reg." + key);
    }

    public boolean getValueBoolean(String key) {
        return Boolean.parseBoolean(getValueString(key));
    }

    public boolean getValueBooleanDefaultTrue(String key) {
        return getValueString(key) == null || getValueBoolean(key);
    }

    public boolean getValueBooleanDefaultFalse(String key) {
        return getValueBoolean(key);
    }

    public int getValueInt(String key) {
        return getValueString(key) == null ? 0 : Integer.parseInt(getValueString(key).trim());
    }
}

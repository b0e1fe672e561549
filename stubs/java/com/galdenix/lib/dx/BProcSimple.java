// Replacement for the maker's library, written from this module's calls: one stored-procedure call.
package com.galdenix.lib.dx;

import com.borland.dx.dataset.Variant;

import java.sql.PreparedStatement;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class BProcSimple {

    protected static final int PARAM_IN = 1;

    private final BDM bdm;
    private final String procName;
    private final List<String> names = new ArrayList<>();
    private final Map<String, Object> values = new LinkedHashMap<>();

    public BProcSimple(BDM bdm, String procName, String paramNames) {
        this(bdm, procName);
        for (String p : paramNames.split("\\s*,\\s*")) {
            paramAdd(p, Variant.STRING, PARAM_IN);
        }
    }

    public BProcSimple(BDM bdm, String procName) {
        this.bdm = bdm;
        this.procName = procName;
    }

    protected void paramAdd(String name, int variantType, int direction) {
        names.add(name.toLowerCase());
    }

    protected void initParams() {
        for (String n : names) {
            values.put(n, null);
        }
    }

    public void paramSetString(String name, String value) {
        values.put(name.toLowerCase(), value);
    }

    /** Runs SELECT procName(?, ...) with the parameters in the order they were declared. */
    public void execute() throws Exception {
        String marks = "";
        for (int i = 0; i < names.size(); i++) {
            marks += i == 0 ? "?" : ", ?";
        }
        try (PreparedStatement ps = bdm.getDatabase().getJdbcConnection().prepareStatement(
                "SELECT " + procName + "(" + marks + ")")) {
            for (int i = 0; i < names.size(); i++) {
                ps.setObject(i + 1, values.get(names.get(i)));
            }
            ps.execute();
        }
    }

    public void paramSetDate(String name, java.sql.Date value) {
        values.put(name.toLowerCase(), value);
    }

    public void paramSetBoolean(String name, boolean value) {
        values.put(name.toLowerCase(), value);
    }
}

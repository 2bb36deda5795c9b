// Stand-in for the Moku ("疯狂赚") task SDK: the options the host starts it with.
package com.fendasz.moku.planet.entity;

import java.util.LinkedHashMap;
import java.util.Map;

public class MokuOptions {
    private final Map<String, Object> values = new LinkedHashMap<>();

    public MokuOptions putString(String key, String value) {
        values.put(key, value);
        return this;
    }

    public MokuOptions putInteger(String key, int value) {
        values.put(key, value);
        return this;
    }

    public String getString(String key) {
        Object v = values.get(key);
        return v == null ? "" : String.valueOf(v);
    }

    public Map<String, Object> all() {
        return values;
    }
}

package org.json.alipay;

import java.util.Iterator;

/** Alipay's bundled JSON object: unchecked parse errors, a(key) reads a value (nested values wrapped). */
public class JSONObject {
    private final org.json.JSONObject inner;

    public JSONObject() {
        inner = new org.json.JSONObject();
    }

    public JSONObject(String source) {
        try {
            inner = new org.json.JSONObject(source);
        } catch (org.json.JSONException e) {
            throw new RuntimeException(e);
        }
    }

    JSONObject(org.json.JSONObject inner) {
        this.inner = inner;
    }

    static Object wrap(Object v) {
        if (v instanceof org.json.JSONObject) {
            return new JSONObject((org.json.JSONObject) v);
        }
        if (v instanceof org.json.JSONArray) {
            return new JSONArray((org.json.JSONArray) v);
        }
        return v == org.json.JSONObject.NULL ? null : v;
    }

    public boolean has(String key) {
        return inner.has(key);
    }

    public Object a(String key) {
        return wrap(inner.opt(key));
    }

    public Iterator<String> keys() {
        return inner.keys();
    }

    public JSONObject put(String key, Object value) {
        try {
            inner.put(key, value);
        } catch (org.json.JSONException e) {
            throw new RuntimeException(e);
        }
        return this;
    }

    @Override
    public String toString() {
        return inner.toString();
    }
}

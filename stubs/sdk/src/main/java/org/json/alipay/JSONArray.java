package org.json.alipay;

/** Alipay's bundled JSON array: unchecked parse errors, a(i) reads an item (nested values wrapped). */
public class JSONArray {
    private final org.json.JSONArray inner;

    public JSONArray() {
        inner = new org.json.JSONArray();
    }

    public JSONArray(String source) {
        try {
            inner = new org.json.JSONArray(source);
        } catch (org.json.JSONException e) {
            throw new RuntimeException(e);
        }
    }

    JSONArray(org.json.JSONArray inner) {
        this.inner = inner;
    }

    public int length() {
        return inner.length();
    }

    public Object a(int index) {
        return JSONObject.wrap(inner.opt(index));
    }

    public JSONArray put(Object value) {
        inner.put(value);
        return this;
    }

    @Override
    public String toString() {
        return inner.toString();
    }
}

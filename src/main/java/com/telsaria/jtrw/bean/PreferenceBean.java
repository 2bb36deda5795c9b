package com.telsaria.jtrw.bean;

/**
 * A preference the task page asks the SDK to read or write: action ("get", "put", "remove"), key,
 * value, the page's token, and the page function that gets the answer.
 */
public class PreferenceBean {
    private String action;
    private String key;
    private String value;
    private String jsToken;
    private String callback;

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getJsToken() {
        return jsToken;
    }

    public void setJsToken(String jsToken) {
        this.jsToken = jsToken;
    }

    public String getCallback() {
        return callback;
    }

    public void setCallback(String callback) {
        this.callback = callback;
    }
}

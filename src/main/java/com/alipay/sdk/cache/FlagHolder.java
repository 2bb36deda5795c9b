/*
 * Pairs a string value with an optional boolean flag, where a null flag means it was never set.
 */
package com.alipay.sdk.cache;

import android.text.TextUtils;

public class FlagHolder {
    public String value;
    public Boolean flag;

    public void setFlag(boolean newFlag) {
        flag = Boolean.valueOf(newFlag);
    }

    public void setValue(String newValue) {
        value = newValue;
    }

    public boolean hasFlag() {
        return flag != null;
    }

    /**
     * An unset flag reads as false, so call hasFlag to tell unset from an explicit false.
     */
    public boolean getFlag() {
        boolean result = flag != null ? flag.booleanValue() : false;
        return result;
    }

    /**
     * An empty or null candidate never matches, even when value itself is null or empty.
     */
    public boolean matchesValue(String candidate) {
        if(TextUtils.isEmpty(candidate)) {
            return false;
        } else {
            return TextUtils.equals(value, candidate);
        }
    }
}

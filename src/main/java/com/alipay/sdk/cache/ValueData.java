/*
 * Pairs a string value and code with an expiry time fixed once at construction, and renders all
 * three fields as text.
 */
package com.alipay.sdk.cache;

public class ValueData {
    public String value;
    public int code;
    public long expired;

    public ValueData(String value, int code) {
        this.value = value;
        this.code = code;
        // 24 * 3600 * 1000 is 86,400,000 and fits in an int, so no overflow happens before it is
        // added to the long time.
        long now = System.currentTimeMillis();
        // expires one day after creation
        expired = now + 24 * 3600 * 1000;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("ValueData{");
        builder.append("value='").append(value).append('\'');
        builder.append(", code=").append(code);
        builder.append(", expired=").append(expired);
        builder.append('}');
        return builder.toString();
    }
}

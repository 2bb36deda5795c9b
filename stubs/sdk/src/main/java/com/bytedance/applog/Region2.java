// Stand-in for the AppLog sdk's data region, named by its numeric code.
package com.bytedance.applog;

public final class Region2 {
    public final int code;

    private Region2(int code) {
        this.code = code;
    }

    public static Region2 fromCode(int code) {
        return new Region2(code);
    }
}

// Stand-in for the Baidu base library's Base64 encoder: standard Base64 (no line breaks) of the bytes.
package com.baidu.util;

import android.util.Base64;

public class Base64Encoder {

    public static byte[] encode(byte[] data) {
        return Base64.encode(data, Base64.NO_WRAP);
    }

    /**
     * The cookie encoding mode of the base library: 0 = the library writes no CUID cookie itself (this stand-in
     * never does).
     */
    public static int NCJhUlĀNCJhUlܹĀ() {
        return 0;
    }

    /** The base library's licence status: 0 would mean licensed; this stand-in never grants one. */
    public static int getStatus() {
        return 1;
    }
}

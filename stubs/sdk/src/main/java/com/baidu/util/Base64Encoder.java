// Stand-in for the Baidu base library's Base64 encoder: standard Base64 (no line breaks) of the bytes.
package com.baidu.util;

import android.util.Base64;

public class Base64Encoder {

    public static byte[] encode(byte[] data) {
        return Base64.encode(data, Base64.NO_WRAP);
    }
}

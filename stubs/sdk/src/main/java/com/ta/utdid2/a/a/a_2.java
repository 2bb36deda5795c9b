// Stand-in for the UTDID library's Base64 codec class.
package com.ta.utdid2.a.a;

import android.util.Base64;

public class a_2 {

    public static byte[] encode(byte[] input, int flags) {
        return Base64.encode(input, flags);
    }
}

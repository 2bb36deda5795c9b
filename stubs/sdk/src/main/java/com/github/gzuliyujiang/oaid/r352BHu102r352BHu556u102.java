// Stand-in for the OAID library's device id helper: this device offers no OAID provider, so the id is empty.
package com.github.gzuliyujiang.oaid;

import android.content.Context;

public class r352BHu102r352BHu556u102 {

    public static String JLBjXĉJLBjXիĉ(Context context) {
        return "";
    }
}

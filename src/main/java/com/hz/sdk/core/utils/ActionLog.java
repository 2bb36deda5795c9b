package com.hz.sdk.core.utils;

import com.hz.lib.xutil.security.CipherUtils;

/**
 * Hashing of ids before they leave the device.
 */
public final class ActionLog {

    private ActionLog() {
    }

    /**
     * Lower-case MD5 hex of the text ("" for none).
     */
    public static String hash(String text) {
        return text == null || text.isEmpty() ? "" : CipherUtils.md5(text);
    }
}

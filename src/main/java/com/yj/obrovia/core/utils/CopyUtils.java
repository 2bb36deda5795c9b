package com.yj.obrovia.core.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.yj.obrovia.core.manager.ActivityStackManager;

/**
 * Puts text on the clipboard.
 */
public final class CopyUtils {
    private CopyUtils() {
    }

    public static boolean copyText(String text) {
        Context app = ActivityStackManager.getApplication();
        if (app == null) {
            return false;
        }
        ClipboardManager cm = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        if (cm == null) {
            return false;
        }
        cm.setPrimaryClip(ClipData.newPlainText("zb", text));
        return true;
    }
}

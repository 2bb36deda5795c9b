package com.hz.lib.xutil.system;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.hz.lib.xutil.XUtil;

/**
 * The system clipboard.
 */
public final class ClipboardUtils {

    private ClipboardUtils() {
    }

    private static ClipboardManager clipboard() {
        return (ClipboardManager) XUtil.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
    }

    public static void copyText(CharSequence text) {
        clipboard().setPrimaryClip(ClipData.newPlainText("text", text));
    }

    /**
     * The text of the first clip item, or null.
     */
    public static CharSequence getText() {
        ClipData clip = clipboard().getPrimaryClip();
        if (clip != null && clip.getItemCount() > 0) {
            return clip.getItemAt(0).coerceToText(XUtil.getContext());
        }
        return null;
    }
}

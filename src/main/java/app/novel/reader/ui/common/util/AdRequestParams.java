/*
 * Static pixel-measurement helpers that read display resources from the context NovelSdk supplies.
 * The status-bar height comes from the system dimension, or else from a 25dp value computed with
 * metrics cached in the shared static field. The dp conversion and screen sizes read fresh metrics
 * on each call.
 */
package app.novel.reader.ui.common.util;

import android.content.Context;
import android.util.DisplayMetrics;

import bridge.impl.NovelSdk;

public abstract class AdRequestParams {
    public static DisplayMetrics displayMetrics;

    public static int getStatusBarHeight() {
        int result = 0;
        int resourceId = NovelSdk.getContext().getResources().getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when the dimension is not found, so only positive ids are looked
        // up.
        if (resourceId > 0) {
            try {
                result = NovelSdk.getContext().getResources().getDimensionPixelSize(resourceId);
            } catch (Exception e) {

            }
        }
        // Fall back to 25dp when the system dimension is unavailable
        if (result == 0) {
            Context context = NovelSdk.getContext();
            Context anotherCtx = NovelSdk.getContext();
            if (displayMetrics == null) {
                if (anotherCtx != null) {
                    context = anotherCtx;
                }
                if (context != null) {
                    displayMetrics = context.getResources().getDisplayMetrics();
                }
            }
            // With density 3.0 this gives 75 pixels; if no metrics could be obtained, the result
            // stays 0.
            result = (int) (25 * (displayMetrics != null ? displayMetrics.density : 0));
        }
        return result;
    }

    public static int dpToPx(float dp) {
        float density = NovelSdk.getContext().getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds to the nearest pixel: 10dp at density 2.75 is 27.5,
        // which becomes 28.
        return (int) (dp * density + 0.5f);
    }

    public static int getScreenHeight() {
        NovelSdk.getContext();
        Context anotherCtx = NovelSdk.getContext();
        DisplayMetrics dm = anotherCtx == null ? null : anotherCtx.getResources().getDisplayMetrics();
        // Returns 0 when no context is available.
        return dm != null ? dm.heightPixels : 0;
    }

    public static int getScreenWidth() {
        NovelSdk.getContext();
        Context anotherCtx = NovelSdk.getContext();
        DisplayMetrics dm = anotherCtx == null ? null : anotherCtx.getResources().getDisplayMetrics();
        return dm != null ? dm.widthPixels : 0;
    }


}

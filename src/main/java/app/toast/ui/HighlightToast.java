package app.toast.ui;

import android.view.View;
import android.view.ViewGroup;

import java.lang.ref.WeakReference;

/**
 * The highlighted toast shown over the reader: at most one at a time. cachedView is the toast's
 * frame while it is on screen, hideRunnable the pending hide.
 */
public class HighlightToast {
    public static View cachedView;
    public static WeakReference<View> cachedViewRef;
    public static Runnable hideRunnable;
    public static boolean isShowing;

    /** Takes the current toast off the screen at once. */
    public static void hideToast() {
        View view = cachedView;
        if (view != null) {
            if (hideRunnable != null) {
                view.removeCallbacks(hideRunnable);
            }
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
        }
        cachedView = null;
        cachedViewRef = null;
        hideRunnable = null;
        isShowing = false;
    }
}

package app.toast.ui;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.view.Gravity;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the toasts the novel code shows, so they can all be taken down at once (before another
 * toast, or when its close button is tapped), and shows a toast view inside a page's root view.
 */
public class ToastUtils {

    private static final List<android.widget.Toast> SHOWN = new ArrayList<>();
    /** The toast view shown by showToastView, until it is cancelled or its time is up. */
    private static View shownView;
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final Runnable REMOVE = ToastUtils::removeShownView;

    /** Remembers a toast about to be shown. */
    public static synchronized void addListener(android.widget.Toast toast) {
        if (toast != null) {
            SHOWN.add(toast);
        }
    }

    /** Cancels every remembered toast and the shown toast view. */
    public static synchronized void dismissAll() {
        for (android.widget.Toast toast : SHOWN) {
            toast.cancel();
        }
        SHOWN.clear();
        removeShownView();
    }

    public static void cancelToast() {
        dismissAll();
    }

    /**
     * Shows toastView at the bottom of rootView (a FrameLayout or any view group), bottomOffset
     * pixels above its edge, for two seconds.
     */
    public static void showToastView(View toastView, View rootView, int bottomOffset) {
        if (toastView == null || !(rootView instanceof ViewGroup)) {
            return;
        }
        removeShownView();
        if (toastView.getParent() instanceof ViewGroup) {
            ((ViewGroup) toastView.getParent()).removeView(toastView);
        }
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        params.bottomMargin = bottomOffset;
        ((ViewGroup) rootView).addView(toastView, params);
        shownView = toastView;
        MAIN.removeCallbacks(REMOVE);
        MAIN.postDelayed(REMOVE, 2000L);
    }

    private static void removeShownView() {
        View view = shownView;
        shownView = null;
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}

/*
 * Shows a toast view inside a host container and plays its enter animation. In highlight mode it
 * first adds a clickable full-size layer below the status bar. It shares state with the other
 * toast classes through HighlightToast's static fields: cachedView holds that layer and
 * cachedViewRef weakly holds the last shown content view. Each run removes what an earlier run
 * left attached before adding its own views, so toasts shown in a row replace each other rather
 * than pile up.
 */
package app.toast.ui;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.FrameLayout;

import java.lang.ref.WeakReference;

public final class AddViewWithAnimation implements Runnable {
    public final View container;
    public final View contentView;
    public final Context hostContext;
    public final FrameLayout.LayoutParams layoutParams;
    public final Animation enterAnimation;

    public AddViewWithAnimation(View container, Context hostContext, View contentView,
                         FrameLayout.LayoutParams layoutParams, Animation enterAnimation) {
        this.container = container;
        this.hostContext = hostContext;
        this.contentView = contentView;
        this.layoutParams = layoutParams;
        this.enterAnimation = enterAnimation;
    }

    @Override
    public void run() {
        // The touch layer is built only in highlight mode, and the layer from an earlier run is
        // detached first.
        if (HighlightToast.highlightFlag && container != null) {
            if (HighlightToast.cachedView != null) {
                if(HighlightToast.cachedView.getParent() instanceof ViewGroup) {
                    ((ViewGroup) HighlightToast.cachedView.getParent()).removeView(HighlightToast.cachedView);
                }
            }
            // Returning here leaves the old layer removed and adds no new layer or content to a
            // finishing activity.
            if (hostContext instanceof Activity && ((Activity) hostContext).isFinishing()) {
                return;
            }
            // Clickable full-size layer that intercepts touches while shown
            FrameLayout fl = new FrameLayout(hostContext);
            fl.setClickable(true);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            // A top margin of the status bar height keeps the layer below the status bar, so it
            // covers only the content area.
            params.topMargin = ToastHelper.getStatusBarHeight(hostContext);
            if (container instanceof ViewGroup) {
                ((ViewGroup) container).addView(fl, params);
                // cachedView is set only when the layer was actually added, so the next run
                // detaches only a layer that was really attached.
                HighlightToast.cachedView = fl;
            }
        }
        // The static field is read once into a local, so the null check and get() work on the same
        // reference.
        final WeakReference<View> cachedViewRef = HighlightToast.cachedViewRef;
        if (cachedViewRef != null) {
            View view = cachedViewRef.get();
            if(view != null && view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
        }
        // This second finishing check also covers runs outside highlight mode, which skip the
        // first check.
        if (hostContext instanceof Activity) {
            Activity activity = (Activity) hostContext;
            if (activity.isFinishing()) {
                return;
            }
        }
        ((ViewGroup) container).addView(contentView, layoutParams);
        contentView.startAnimation(enterAnimation);
        // The weak reference lets the content view be collected once detached; the next run and
        // ExitAnimationListener use it to find the shown view.
        HighlightToast.cachedViewRef = new WeakReference<>(contentView);
    }
}

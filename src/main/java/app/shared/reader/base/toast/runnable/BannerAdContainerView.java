package app.shared.reader.base.toast.runnable;

import com.baidu.searchbox.novel.common.toast.ToastCustom;

/**
 * Shows a ToastCustom's view in its window (taking down the one still shown) and schedules its
 * removal after the toast's duration in seconds.
 */
public class BannerAdContainerView implements Runnable {
    public ToastCustom toastCustom;

    public BannerAdContainerView(ToastCustom toastCustom) {
        this.toastCustom = toastCustom;
    }

    @Override
    public void run() {
        ToastCustom toast = toastCustom;
        if (toast.customView == null) {
            return;
        }
        toast.viewRemover.run();
        try {
            toast.windowManager.addView(toast.customView, toast.layoutParams);
            toast.pendingView = toast.customView;
            toast.isShowing = true;
        } catch (RuntimeException e) {
            // no window for toasts: nothing is shown
            toast.isShowing = false;
            return;
        }
        toast.handler.removeCallbacks(toast.viewRemover);
        toast.handler.postDelayed(toast.viewRemover, toast.duration * 1000L);
    }
}

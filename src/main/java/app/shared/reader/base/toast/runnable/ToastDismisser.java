package app.shared.reader.base.toast.runnable;

import com.baidu.searchbox.novel.common.toast.ToastCustom;

/** Takes a ToastCustom's view off at once. */
public class ToastDismisser implements Runnable {
    public ToastCustom toastCustom;

    public ToastDismisser(ToastCustom toastCustom) {
        this.toastCustom = toastCustom;
    }

    @Override
    public void run() {
        toastCustom.viewRemover.run();
        toastCustom.isShowing = false;
    }
}

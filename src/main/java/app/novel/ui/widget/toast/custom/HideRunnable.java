package app.novel.ui.widget.toast.custom;

/** The scheduled end of a toast shown by LoadContext.showWithAnimation. */
public class HideRunnable implements Runnable {

    @Override
    public void run() {
        LoadContext.hideToast();
    }
}

/*
 * Shows the widget's loading overlay with the widget's loading callback and a given cancel
 * listener, run later as a posted task.
 */
package app.reader.page;

import org.geometerplus.zlibrary.ui.android.view.ZLAndroidWidget;

import app.reader.menu.CancelListener;

public class DeferredCallbackRunnable implements Runnable {
    public final CancelListener callback;
    public final ZLAndroidWidget widget;

    public DeferredCallbackRunnable(ZLAndroidWidget widget, CancelListener cancelListener) {
        this.widget = widget;
        this.callback = cancelListener;
    }

    @Override
    public void run() {
        // If the widget has no overlay when this runs, nothing happens.
        if (ZLAndroidWidget.getLoadingOverlay(this.widget) != null) {
            ZLAndroidWidget.getLoadingOverlay(this.widget).show(ZLAndroidWidget.getLoadingCallback(this.widget), this.callback);
        }
    }
}

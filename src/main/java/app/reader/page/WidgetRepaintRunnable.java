package app.reader.page;

import org.geometerplus.zlibrary.ui.android.view.ZLAndroidWidget;

public class WidgetRepaintRunnable implements Runnable {
    public final ZLAndroidWidget widget;

    public WidgetRepaintRunnable(ZLAndroidWidget widget) {
        this.widget = widget;
    }

    @Override
    public void run() {
        // Nothing happens when the lookup returns null. This runnable is handed to the overlay's
        // showMessage inside a HolderCancelHandler.
        if (ZLAndroidWidget.getLoadingOverlay(this.widget) != null) {
            ZLAndroidWidget.getLoadingOverlay(this.widget)
                    .showMessage(true, ZLAndroidWidget.getLoadingCallback(this.widget), new HolderCancelHandler(this));
        }
    }
}

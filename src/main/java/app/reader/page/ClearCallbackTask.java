package app.reader.page;

import org.geometerplus.zlibrary.ui.android.view.ZLAndroidWidget;

import app.reader.menu.ReaderBridge;

/** Wraps a {@code ReaderBridge.notifyDanmuPage(null)} call as a {@link Runnable}. */
public class ClearCallbackTask implements Runnable {
    public ClearCallbackTask(ZLAndroidWidget outer) {
    }

    @Override
    public void run() {
        // Passes null rather than a page.
        ReaderBridge.notifyDanmuPage(null);
    }
}

/*
 * Listens for storage events and refreshes the reader widget once the request it is waiting for
 * completes.
 */
package app.reader.page;

import org.geometerplus.zlibrary.ui.android.view.ZLAndroidWidget;

import app.cache2.EventListener2;
import app.image.ImageUtils2;
import app.reader.ui.ReaderGestureHandler;

public class StorageStateListener implements EventListener2 {
    public final ReaderGestureHandler gestureHandler;
    public final ZLAndroidWidget widget;

    public StorageStateListener(ZLAndroidWidget widget, ReaderGestureHandler readerGestureHandler) {
        this.widget = widget;
        this.gestureHandler = readerGestureHandler;
    }

    @Override
    public void onEvent(int errorCode, Object... args) {
        // Only react to the result of the request the gesture handler is waiting for
        if (this.gestureHandler != null && args != null && args.length == 1 && ((Integer) args[0]).intValue() == this.gestureHandler.pendingRequest.requestId) {
            // Code 4 also shows the storage card error message; every matching event, failed or
            // not, resets and then repaints the widget.
            if (errorCode == 4) {
                ImageUtils2.showOnUiThread(ImageUtils2.getErrorMessage("sdcardError"));
            }
            this.widget.reset();
            this.widget.repaint();
        }
    }
}

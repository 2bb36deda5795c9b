package app.reader.page;

import org.geometerplus.zlibrary.ui.android.view.ZLAndroidWidget;

import app.book.text.ModelListCache;
import app.cache2.EventListener2;
import app.image.ImageUtils2;
import app.reader.ui.ReaderGestureHandler;

/**
 * Event callback: clears the cache's loading flag, shows the sdcard error on
 * event 4, applies a highlight at the stored position when event 0 carries a
 * non-negative result, then resets the widget.
 */
public class BookCallbackHandler implements EventListener2 {

    public final ZLAndroidWidget widget;
    public final ModelListCache modelCache;
    public final ReaderGestureHandler handler;
    public final int position;

    public BookCallbackHandler(ZLAndroidWidget widget, ModelListCache modelCache,
            ReaderGestureHandler handler, int position) {
        this.widget = widget;
        this.modelCache = modelCache;
        this.handler = handler;
        this.position = position;
    }

    @Override
    public void onEvent(int event, Object... args) {
        // Stays true only when event 0 carries exactly one argument; otherwise pos becomes -1 and
        // no highlight is applied.
        boolean exit = true;
        // The loading flag is cleared for every event, before any branch can run.
        modelCache.loading = false;
        if (event == 4) {
            ImageUtils2.showOnUiThread(ImageUtils2.getErrorMessage("sdcardError"));
        }
        if (event == 0) {
            if (args == null || args.length != 1) {
                exit = false;
            }
            int pos = exit ? ((Integer) args[0]) : -1;
            if (pos >= 0) {
                handler.navigateTo(position, ModelListCache.createPosition(0, 0, 0));
            }
        }
        // Runs for every event, after the error and highlight handling.
        widget.reset();
        widget.repaint();
    }
}

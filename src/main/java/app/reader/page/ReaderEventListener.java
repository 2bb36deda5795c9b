package app.reader.page;

import org.geometerplus.fbreader.book.Book;
import org.geometerplus.zlibrary.ui.android.view.ZLAndroidWidget;

import app.book.text.ModelListCache;
import app.cache2.EventListener2;
import app.image.ImageUtils2;
import novel.app.module.reader.bridge.lastpage.LastPageHelper;
import app.tasks.AdConfigHolder;

/**
 * Event listener that reacts to activity task events for the reading widget.
 *
 * <p>A storage error shows the sdcard error message. A successful result with a
 * target value resets the widget and moves to that target; otherwise the
 * last-page catalog is opened.</p>
 */
public class ReaderEventListener implements EventListener2 {

    /** Reading widget whose content and context are used. */
    public final ZLAndroidWidget widget;

    /** Holder used to move to the requested target. */
    public final AdConfigHolder adConfig;

    /** Book currently being read. */
    public final Book book;
    /**
     * Handed to the last-page catalog loader as the page state.
     */
    public final ModelListCache pageState;

    /**
     * References are stored as given; book is only read when the catalog path is taken.
     */
    public ReaderEventListener(ZLAndroidWidget widget,
                               AdConfigHolder adConfig, Book book, ModelListCache pageState) {
        this.widget = widget;
        this.adConfig = adConfig;
        this.book = book;
        this.pageState = pageState;
    }

    /**
     * Handle activity task events.
     *
     * @param messageType the type of event (4 = storage error, 0 = result)
     * @param parameters optional event-specific parameters (a boolean result flag,
     *                   followed by an integer target)
     */
    @Override
    public void onEvent(int messageType, Object... parameters) {
        // Storage error: show the sdcard error message
        if (messageType == 4) {
            // Uses the error text looked up under the "sdcardError" key.
            ImageUtils2.showOnUiThread(ImageUtils2.getErrorMessage("sdcardError"));
            return;
        }

        // Result event: without parameters there is nothing to do
        if (messageType == 0) {
            // A result with no parameters returns here without opening the catalog.
            if (parameters == null || parameters.length <= 0) {
                return;
            }
            // Check the result flag and whether a target value was passed
            boolean bookLoaded = (Boolean) parameters[0];
            // Parameter 0 must be a Boolean, or the cast or unboxing throws. A false flag, or any
            // count other than two, falls through to the catalog instead.
            if (bookLoaded && parameters.length == 2) {
                ZLAndroidWidget.xyWM4ŨxyWM4ࠅŨ(widget).Uc50RyāUc50Ryбā();

                // Clear the enabled flag of the cached model list, if any
                ModelListCache listCache = adConfig.cache;
                if (listCache != null) {
                    listCache.enabled = false;
                }

                // Move to the target with a position of (0, 0, 0) and reset the widget
                int intValue = (Integer) parameters[1];
                // The target is moved to at the (0, 0, 0) position string. The widget is reset
                // only after the move.
                String value = ModelListCache.createPosition(0, 0, 0);
                adConfig.navigateTo(intValue, value);
                widget.reset();
                widget.repaint();
                return;
            }
        }

        // Open the last-page catalog for the book
        LastPageHelper.loadLastPageCatalog(widget.getContext(), book.getNovelId(), book, pageState);
    }
}

package readersdk.base.page.end.tail.TailLayout;

import app.tasks.AdConfigHolder;
import app.tasks.ControlTracker;
import reader.listener.ReaderHost;

/** Where the tail after a chapter's last page starts: below the last line of text of the page. */
public class TailConfig {

    /** The y (px) under the page's last line of text (0 when no reading view is open). */
    public static int getStartOffset(ControlTracker page) {
        AdConfigHolder view = ReaderHost.instance instanceof app.reader.ui.ReadingController
                ? ((app.reader.ui.ReadingController) ReaderHost.instance).textView : null;
        return view != null ? view.getTextBottom(page) : 0;
    }

    public static int getTopOffset(ControlTracker page) {
        return getStartOffset(page);
    }

    public static int getScreenHeight(ControlTracker page) {
        return getStartOffset(page);
    }
}

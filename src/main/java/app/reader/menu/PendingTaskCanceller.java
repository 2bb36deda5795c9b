package app.reader.menu;

import org.geometerplus.android.fbreader.FBReader;

/**
 * Clears the manager's pending task and posts a view refresh on the UI thread.
 */
public class PendingTaskCanceller {
    public final ReaderMenuManager menuManager;

    public PendingTaskCanceller(ReaderMenuManager menuManager) {
        this.menuManager = menuManager;
    }

    public void cancel() {
        // Cleared even when no reader is attached. The refresh is posted only if one exists, and
        // always on the UI thread.
        menuManager.promoPages = null;
        FBReader reader = menuManager.reader;
        if (reader != null) {
            reader.getActivity().runOnUiThread(new ViewRefreshRunnable(this));
        }
    }

}

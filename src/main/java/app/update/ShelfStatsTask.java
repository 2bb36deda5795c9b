/*
 * Builds the inputs for one bookshelf sync and starts it with two result listeners. The update
 * flag comes from the stored books. The sync flag is true while the shelf preference key is still
 * empty. The same sync flag goes to the sync and to both callbacks.
 */
package app.update;

import android.text.TextUtils;

import java.util.ArrayList;

import app.novel.NovelPresets;
import app.novel.ad.view.tracking.event.EventTrackingHelper;
import app.novel.db.BookDataStore;
import app.novel.guide.popup.LoginGuideView;
import app.novel.model.OnlineBookInfo;
import app.novel.sync.BookShelfSync;
import app.tts.config.PrefsManager;
import bridge.impl.NovelSdk;

public final class ShelfStatsTask implements Runnable {
    public final String tag;

    public ShelfStatsTask(String tag) {
        this.tag = tag;
    }

    @Override
    public void run() {

        ArrayList<OnlineBookInfo> books = BookDataStore.getInstance().getAllBooks();

        ArrayList<OnlineBookInfo> remoteBooks = new ArrayList<>();
        // Only books whose contentType is 1 are counted.
        for (OnlineBookInfo b : books) {
            if (b.contentType == 1) {
                remoteBooks.add(b);
            }
        }

        // Update when there is no online book, or only the one matching lastShownTime, and no preset novel exists.
        boolean update = (remoteBooks.size() == 0) || (remoteBooks.size() == 1 && LoginGuideView.lastShownTime > 0 && LoginGuideView.lastShownTime == remoteBooks.get(0).groupId);
        // A preset novel overrides everything and turns update off.
        if (update && NovelPresets.hasPresetNovel()) {
            update = false;
        }
        // Empty means the key was never written, including when "" was stored.
        boolean sync = TextUtils.isEmpty(PrefsManager.getInstance("NOVEL_SP_BOOK_SHELF")
                .getString(EventTrackingHelper.getPreferenceKey(), ""));
        final String finalTag = tag;
        // The tag passed to the constructor goes through unchanged.
        BookShelfSync.startSync(NovelSdk.getContext(), new BooleanCallback(sync), new EmptyFlagCallback(sync), update, sync, finalTag);
    }
}

package app.reader.data2;

import android.content.Context;
import android.content.Intent;

/**
 * The host that opens the reading screens (ReaderManager.launcher): it starts them and answers
 * the reader's host callbacks.
 */
public interface ReaderLauncher extends ReaderViewHost {

    /** Starts the reading screen the intent names; animate picks the slide-in transition. */
    void openActivity(Context context, Intent intent, boolean animate);

    /** Refreshes what the host shows about the reader (shelf progress); done runs afterwards. */
    void refreshLauncher(boolean force, Runnable done);

    /** A view the host makes for an action of the reader (e.g. a chapter's end comments); null when it has none. */
    android.view.View getActionView(String action, org.json.JSONObject params);

    /** A view the host makes for a page of the reader (an ad page: "get_ad_view"), keyed by chapter and page. */
    android.view.View requestView(String type, String chapterKey, String pageTag);

    /** A chapter's pages were laid out in the scroll list (its ad pages are placed next). */
    void notifyChapter(int chapterIndex);
}

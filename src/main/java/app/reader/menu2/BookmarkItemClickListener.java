/*
 * Handles a tap on a bookmark row. It reads the bookmark's chapter and position key from the
 * fragment's adapter, hides the reader menu and jumps there through the shared reading controller.
 * It then records the click, resets the chapter-tail ad and schedules a DelayedShowTask 500 ms
 * later.
 */
package app.reader.menu2;

import app.reader.ui.ReaderMenuAction;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import app.novel.util2.ReaderUtils;
import app.reader.callback.ReaderEvents;
import ads.cache.ChapterTailAd;
import reader.listener.ReaderHost;
import app.reader.perf.tracking.PerfTracker;
import app.reader.ui.ReadingController;
import reader.util.ThreadUtils;

/**
 * 书签列表项点击监听器
 */
public class BookmarkItemClickListener implements AdapterView.OnItemClickListener {
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Nothing happens when no reader is active, because every step below needs the controller.
        final ReadingController readingController = (ReadingController) ReaderHost.instance;
        if (readingController == null) {
            return;
        }

        // 列表按倒序展示: the adapter lists newest first.
        org.json.JSONObject bookMark = fragment.adapter != null ? fragment.adapter.getItem(position) : null;
        // A null adapter or a null item ends the click before the menu is hidden.
        if (bookMark == null) {
            return;
        }
        int chapterIndex = bookMark.optInt("chapter", 0);
        // A bookmark without a "key" falls back to "-1:-1:-1", which selects the first branch
        // below.
        String cursor = bookMark.optString("key", "-1:-1:-1");

        Object[] args = new Object[0];
        ReaderMenuAction hideAction = readingController.actions.get("menu_hide");
        if (hideAction != null) {
            hideAction.execute(args);
        }
        // A bookmark with no position key only sets the chapter's page offset. One with a key
        // opens the chapter at that exact cursor.
        if (TextUtils.equals(cursor, "-1:-1:-1")) {
            readingController.setPageOffset(chapterIndex, cursor);
        } else {
            readingController.onChapterSelected(chapterIndex, cursor);
        }

        readingController.finishJump();


        PerfTracker.checkPageStatus();

        ReaderUtils.reportEvent(ReaderEvents.UBC_EVENT_TOOLBAR_MENU_CLICK, "catalog_bookmark", "bookmark_item");

        ChapterTailAd tailAd = ChapterTailAd.getInstance();
        tailAd.resetAdState();

        // The task runs on the main thread 500 ms later and may prepare the tail ad that was just
        // reset above.
        ThreadUtils.postOnMainThreadDelayed(new DelayedShowTask(this), 500L);
    }

    public final ChapterMenuFragment fragment;

    public BookmarkItemClickListener(ChapterMenuFragment fragment) {
        this.fragment = fragment;
    }
}

/*
 * Handles reader menu actions identified by an integer type and returns whether the action was
 * consumed. Type 9 applies a TTS forbid check. Type 4 opens the offline download list after click,
 * network and in-progress-download checks. Type 5 opens the novel page for books whose free flag
 * is "0". Type -1 is consumed only while clicks are blocked, and any other type returns false.
 */
package app.discovery.novel.listener;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.searchbox.novel.view.activity.NovelDownloadListActivity;
import com.example.novelaarmerge.R;

import app.reader.chapter.ReaderState;
import novel.download.manager.NovelDownloadManager;
import app.tts.config.TtsForbidInfo;
import app.core.tts.prefs.PrefsWrapper;
import app.reader.data2.BookInfo;
import app.reader.data2.ChapterNode;
import common.novel.base.click.ClickUtils;
import common.novel.base.util.stats.event.EventReporter;
import app.novel.util.NovelUtils;

public class ReaderDownloadHandler implements ChapterNode {
    public final ReaderMenuManager host;

    public ReaderDownloadHandler(ReaderMenuManager host) {
        this.host = host;
    }

    /**
     * Types 9, 4 and 5 read bookInfo, so it must be non-null for them; only types 4 and 5 use
     * context.
     */
    public boolean handle(int type, Context context, BookInfo bookInfo) {
        switch (type) {
            case 9:
                TtsForbidInfo forbidInfo = null;
                // Book data is loaded only when the reader is not on the same book. Otherwise
                // forbidInfo stays null and setForbidden is called with true.
                if (!ReaderState.getInstance().queryIsSameBook()) {
                    forbidInfo = NovelUtils.loadBookData(bookInfo.bookId);
                }
                if (forbidInfo != null && forbidInfo.isForbidTts()) {
                    PrefsWrapper.showForbidPrompt(bookInfo.bookId, null);
                } else {
                    PrefsWrapper.setForbidden(bookInfo, true);
                }
                return true;
            case 4:
                // A click rejected by ClickUtils' 500 ms check returns false before any other
                // step.
                if (ClickUtils.isTooFrequent(500L)) {
                    return false;
                }
                long currentTime = System.currentTimeMillis();
                // a second click within 500 ms is ignored; the click time is only updated otherwise
                boolean isNormalClick = (currentTime - ClickUtils.lastClickTime > 0 &&
                        currentTime - ClickUtils.lastClickTime < 500L);
                if (!isNormalClick) {
                    ClickUtils.lastClickTime = currentTime;
                }
                // Example: last click at 1000 and now 1300 gives a 300 ms gap, so the click is
                // dropped and lastClickTime stays 1000. At 1600 the gap is 600, so lastClickTime
                // becomes 1600 and the checks continue.
                if (isNormalClick) {
                    return false;
                }
                // Checks run in order. No network returns false first. Then a running download of
                // a different book blocks, which needs both ids non-empty and different ignoring
                // case. Otherwise the list opens with source "reader_setting".
                if (!EventReporter.isNetworkConnected(ReaderMenuManager.appContext)) {
                    NovelUtils.showToastMessage(ReaderMenuManager.appContext.getResources().getString
                            (R.string.novel_net_error));
                    return false;
                } else if (!TextUtils.isEmpty(NovelDownloadManager.currentBookId) && !TextUtils.isEmpty(bookInfo.bookId) && !NovelDownloadManager.currentBookId.equalsIgnoreCase(bookInfo.bookId)) {
                    NovelUtils.showToastMessage(ReaderMenuManager.appContext.getResources().getString
                            (R.string.novel_downloading_toast_string));
                    return false;
                } else {
                    NovelLogger.logDebug("jdoe offline click = " + System.currentTimeMillis());
                    NovelDownloadListActivity.openDownloadList(context, bookInfo.bookId, "reader_setting");
                }
                return true;
            case 5:
                // Only a freeFlag of exactly "0" opens the page; any other value, including null,
                // breaks out and returns false.
                if (TextUtils.equals(bookInfo.freeFlag, "0")) {
                    ReaderMenuManager.openNovelPageFor(host, context, bookInfo);
                    return true;
                }
                break;
            case -1:
                // While clicks are blocked, -1 returns true so the event counts as consumed;
                // otherwise it ends as false.
                if (ClickUtils.isClickBlocked()) {
                    return true;
                }
                break;
        }
        return false;
    }


}

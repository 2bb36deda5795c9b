/*
 * Drives the end-of-book flow. loadLastPageCatalog reloads the current book's catalog and passes
 * the result to LastPageCatalogCallback, which either toasts a catalog update or calls
 * showLastPage. onReadOver checks the book given for a read-over request and answers that
 * request's ctx through ReaderManager: event 0 with the book on success, or event 1 after
 * reporting an error code.
 */
package app.lastpage;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.searchbox.story.DataServiceCallbackImpl;

import org.json.JSONException;
import org.json.JSONObject;

import app.discovery.novel.listener.NovelLog;
import app.novel.reader.common.utils.ReaderReporter;
import app.novel.db.BookDataStore;
import app.reader.data2.BookInfo;
import app.reader.data2.ReaderManager;
import app.reader.data2.ReaderViewHost;
import app.reader.menu.ReaderBridge;
import app.novel.utils.NovelBaseTask;
import app.novel.reader.NovelBookInfo;
import app.novel.util.NovelUtils;
import app.encoding.util.Utils;
import bridge.impl.NovelSdk;

public abstract class LastPageHelper {
    public static final boolean DEBUG = NovelSdk.DEBUG;
    
    /**
     * Records the request only by writing the "callshowlastpage" preference with an empty value.
     */
    public static void showLastPage() {
        Utils.putPreference("callshowlastpage", "");
    }

    public static void loadLastPageCatalog(String extraData) {
        NovelLog.logDebugWithTag("lastPageInHost", "interruptLastPage");
        boolean isCtxOffline = BookDataStore.getInstance().isOffline(BookDataStore.getInstance().findBook(NovelUtils.getCurrentBookGid()));
        int oldCatalogSize = -1;
        if (!TextUtils.isEmpty(extraData)) {
            try {
                // optInt gives 0 for a missing key, so "{}" yields 0, not -1; only empty input or
                // a JSON error keeps -1.
                oldCatalogSize = new JSONObject(extraData).optInt("old_catalog_size");
            } catch (JSONException ex) {
                ex.printStackTrace();
            }
        }
        // The result arrives in LastPageCatalogCallback, which is built with the parsed old size
        // and the offline state looked up above.
        DataServiceCallbackImpl.loadCatalog(
                -1, 
                NovelUtils.getCurrentBookGid(),
                "", 2, 
                "load_catalog_for_last_page", 
                new LastPageCatalogCallback(oldCatalogSize),
                isCtxOffline
                );
    }
    
    /**
     * Reports the error to ReaderReporter first, then ends the request.
     */
    public static void sendReadOverStat(long ctx, String errCode, String msg, String extra) {
        Context context = NovelSdk.getContext();
        ReaderReporter.reportReadError(errCode, msg, extra, "");
        ReaderManager readerManager = ReaderManager.getInstance(context);
        // The request ctx ends with event 1 and no arguments.
        readerManager.sendStatEvent(ctx, 1, new Object[0]);
    }

    public static void onReadOver(long callbackCtx, BookInfo bookInfo) {
        if (bookInfo == null) {
            sendReadOverStat(callbackCtx, "-135", "book null in readover", "");
            return;
        }
        // -1 stays for an empty or non-numeric gid, so both cases fall into the -136 branch; for
        // example, gid "abc" reports "-136" with extra "-1".
        long bookGid = -1;
        if (!TextUtils.isEmpty(bookInfo.gid)) {
            try {
                bookGid = Long.valueOf(bookInfo.gid).longValue();
            } catch (NumberFormatException ex) {
                if (DEBUG) {
                    ex.printStackTrace();
                }
            }
        }
        if (bookGid < 0) {
            sendReadOverStat(callbackCtx, "-136", "gid < 0 in readover", String.valueOf(bookGid));
        } else {
            new NovelBookInfo(null, null, -1, null, null).parseJson(bookInfo.extra);
            // The book's last page: its data at the novel API's "lastpage", its card readied, the request
            // answered (event 0) with the book.
            bookInfo.commentInfo = NovelBaseTask.BASE_URL_TYPE + "lastpage";
            ReaderViewHost host = ReaderBridge.getReaderViewHost();
            // Without a reader view host the card step is skipped, but the request is still
            // answered with event 0.
            if (host != null) {
                host.showCardView(bookInfo.commentInfo);
            }
            ReaderManager.getInstance(NovelSdk.getContext()).sendStatEvent(callbackCtx, 0, new Object[]{bookInfo});
        }
    }


}

/*
 * Static entry points that load book lists, open the reader, and record settings and tracking
 * events. loadMediaList picks a source by type (the current book, the bookshelf, or a remote
 * fetch) and runs the lookup inside a posted task. Results reach the callback on the main thread
 * through notifyListResult. openReaderWithStat builds JSON parameters, URL-encodes them and opens
 * app schemes. A static initializer installs a ReaderBridge map provider that reads paramsProvider
 * each time it is asked.
 */
package app.tips.hint.booklist;

import com.baidu.searchbox.novel.ad.ReadStatListener;
import app.novel.ad.view.tracking.event.TrackingEvent;

import android.content.Context;
import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import com.baidu.searchbox.discovery.novel.book.NovelBookInfo;
import com.baidu.searchbox.novel.ad.NovelAdHelper;
import app.sync.network.receiver.NovelCallback;
import com.baidu.searchbox.novel.ad.ReaderTtsHolder.ListCallback;
import com.baidu.searchbox.novel.ad.ReaderTtsHolder.ParamsProvider;

import app.settings.SettingsStore;
import app.novel.util.NovelUtils;
import app.novel.sync.ForwardingCallback;
import app.novel.sync.AdTaskHolder.NovelBaseTask;
import sdk.novel.lib.api.sync.BannerSecondaryClickListener;
import app.novel.sync.BaiduBookListRequest;
import app.novel.bookfree.BookShelfManager;
import app.novel.db.BookDataStore;
import app.reader.menu.ReaderBridge;
import app.reader.menu.ReaderListener;
import app.bus.runtime.main.handler.MainThreadHandler;

/**
 * The type Novel media helper.
 *
 * All about novel content place here.
 */
public abstract class NovelMediaHelper {

    /**
     * Read on every getMap call rather than captured once, so it can be set after class
     * initialization. While it is null, the provider returns an empty map.
     */
    public static ParamsProvider paramsProvider;

    static {
        // Runs once, when this class is first initialized, so ReaderBridge gets this provider only
        // after some member of NovelMediaHelper has been used.
        ReaderBridge.mapProvider = new ReaderListener() {
            @Override
            public Map<String, String> getMap() {
                // A new map is built on each call and the provider's entries are copied in with
                // putAll, so callers that modify the result do not touch the provider's own map.
                Map<String, String> extra = new HashMap<String, String>();
                if (null != paramsProvider) {
                    Map<String, String> extraParams = paramsProvider.getParams();
                    if (extraParams != null && !extraParams.isEmpty()) {
                        extra.putAll(extraParams);
                    }
                }
                return extra;
            }
        };
    }

    /**
     * Fetch a book list.
     *
     * @param type     the type
     * @param callback the listener
     */
    public static void fetch(int type, ListCallback callback) {
        BannerSecondaryClickListener.fetch(type, new BookListRefresher(callback));
    }

    /**
     * The meaning of page depends on type. For "media_bookshelf" it is the maximum number of shelf
     * books (page 5 gives at most 5, and 0 or less gives all of them). For "media_recommend" it is
     * passed to fetch as the list type.
     */
    public static void loadMediaList(final Context context, final String type,
                                     final ListCallback callback, final int page) {
        // Every branch below ends by calling the callback, so without one there is nothing to do.
        if (callback == null) {
            return;
        }
        // Posted through postDelayedOnElastic with zero delay, so the lookup runs later instead of
        // inline on the caller's thread.
        MainThreadHandler.ThreadUtils.postDelayedOnElastic(new Runnable() {
            @Override
            public void run() {
                // History returns the current book as a one-element list labelled for continued
                // reading. When there is no current book, it falls back to fetch type 1.
                if ("media_history".equals(type)) {
                    final NovelBookInfo mInfo = getCurrentBook();
                    if (mInfo != null) {
                        mInfo.setDisplayText("继续阅读");
                        List<NovelBookInfo> list = new ArrayList<NovelBookInfo>(1);
                        list.add(mInfo);
                        notifyListResult(list, callback);
                    } else {

                        BannerSecondaryClickListener.fetch(1, new BookListLoader(callback));
                    }
                } else if ("media_bookshelf".equals(type)) {

                    loadBookShelf(context, page, callback);
                } else if ("media_recommend".equals(type)) {
                    fetch(page, callback);
                } else {
                    // An unknown type is answered with null directly from the posted task, not
                    // through notifyListResult, so this call is not moved to the main thread.
                    callback.onLoaded(null);
                }
            }
        }, 0L);
    }

    /** Hands the task's callback the first count books of the shelf (newest first as the shelf lists them). */
    public static void loadShelfAndNotify(Context context, ShelfTask task, int count) {
        List<NovelBookInfo> books = new ArrayList<NovelBookInfo>();
        for (app.discovery.novel.listener.NovelBookShelfItemInfo item
                : BookShelfManager.getInstance().getShelfItems(context)) {
            // A count of 0 or less means no limit. With count 3 and five shelf items, the loop
            // stops before the fourth item once three books are collected.
            if (count > 0 && books.size() >= count) {
                break;
            }
            // Only gid, title, cover and current chapter are copied from the shelf item; the other
            // book fields keep their defaults.
            NovelBookInfo info = new NovelBookInfo();
            info.setGid(item.gid);
            info.setTitle(item.extraTitle);
            info.setCoverUrl(item.coverImage);
            info.setCurrentChapterId(item.currentCid);
            books.add(info);
        }
        // An empty shelf still notifies the callback, with an empty list.
        notifyListResult(books, task.callback);
    }

    public static void loadBookShelf(Context context, int count, final
    ListCallback callback1) {
        ShelfTask mTask = new ShelfTask(callback1);
        loadShelfAndNotify(context, mTask, count);
    }

    /**
     * Request books.
     *
     * @param word      the word
     * @param callback1 the callback 1
     */
    public static void requestBooks(String word, final NovelCallback callback1) {
        TextForwarder callback = new TextForwarder(callback1);
        NovelBaseTask task = new BaiduBookListRequest(word);
        task.listener = new ForwardingCallback(callback);
        // When tryExecute reports false, the task did not start, so forward(null) is called at
        // once and the caller still gets an answer.
        if (!task.tryExecute()) {
            callback.forward(null);
        }
    }

    public static void openReaderWithStat(Context context, final NovelBookInfo bookInfo,
                                          String fromaction, boolean showShelf) {
        if (bookInfo == null) {
            return;
        }
        // With showShelf, the shelf scheme (novelshelf 1, tab 900, plus fromaction) is opened
        // first, and the reader scheme below is opened after it.
        if (showShelf) {
            JSONObject result = new JSONObject();
            try {
                result.put("novelshelf", "1");
                result.put("tab", "900");
                result.put("fromaction", fromaction);
            } catch (JSONException e) {
                // A JSONException leaves a partly filled object, which is still serialized and
                // sent.
                e.printStackTrace();
            }
            String params = result.toString();
            try {
                // Encoding lets the JSON braces, quotes and commas travel as one query-parameter
                // value. UTF-8 support is required of every Java runtime, so the catch is not
                // reached in practice.
                params = URLEncoder.encode(params, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            NovelAdHelper.openScheme(context, "baiduboxapp://novel/open" +
                    "?param=" + params);
        }
        String gid = String.valueOf(bookInfo.getGid());
        String name = bookInfo.getName();
        String author = bookInfo.getAuthor();
        String iamge = bookInfo.getCoverUrl();

        JSONObject readerParams = new JSONObject();

        try {
            readerParams.put("gid", gid);
            readerParams.put("name", name);
            readerParams.put("author", author);
            // free is always "0". The nested slog object carries fromaction under both page and
            // fromaction.
            readerParams.put("free", "0");
            readerParams.put("image", iamge);

            JSONObject extra = new JSONObject();
            extra.put("page", fromaction);
            extra.put("fromaction", fromaction);
            readerParams.put("slog", extra);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String params = readerParams.toString();
        try {
            params = URLEncoder.encode(params, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        NovelAdHelper.openScheme(context, "baiduboxapp://novel/openReader?action=openReader" +
                "&partner=novel&param=" + params);
        // The fromaction is recorded on ReaderBridge after the reader scheme has been opened.
        ReaderBridge.feedItemId = fromaction;
    }

    /**
     * Report event.
     *
     * @param page   the page
     * @param action the action
     */
    public static void reportEvent(String page, String action) {
        //need plat
        String plat = "novel";

        String pageString;
        // Maps the action to a page name. "media_bookshelf" gives "bookshelf" and
        // "media_recommend" gives "recommend". "read_history" and every other action, including
        // "media_history", give "reading_record".
        if (TextUtils.equals(action, "read_history")) {
            pageString = "reading_record";
        } else if (TextUtils.equals(action, "media_bookshelf")) {
            pageString = "bookshelf";
        } else if (TextUtils.equals(action, "media_recommend")) {
            pageString = "recommend";
        } else {
            pageString = "reading_record";
        }
        // The platform is always "novel" and the last field is always empty.
        TrackingEvent.report(plat, page, pageString, action, "");
    }

    /**
     * Is night mode boolean.
     *
     * @return the boolean
     */
    public static boolean isNightMode() {
        return NovelUtils.isExternalNightMode();
    }

    public static void notifyListResult(final List<NovelBookInfo> bookInfo,
                                        final ListCallback callback) {

        // Always posts to the main thread, even when called from it. The null check on callback is
        // made inside the posted task.
        MainThreadHandler.ThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onLoaded(bookInfo);
                }
            }
        });
    }

    /**
     * Set night mode.
     *
     * @param ishot the ishot
     */
    public static void setNightMode(boolean ishot) {
        NovelUtils.setExternalNightMode(ishot);
    }

    /**
     * Save param.
     * @param key   the key
     * @param value the value
     */
    public static void saveParam(String key, String value) {
        // The value is written to SettingsStore first and then to ReaderBridge's extra parameters.
        SettingsStore.putValue(key, value);
        ReaderBridge.putExtraParam(key, value);
    }

    /**
     * Return current reading book.
     *
     * @return the currentBook
     */
    @Deprecated
    public static NovelBookInfo getCurrentBook() {
        return BookDataStore.getInstance().getBookInfo();
    }

    public static com.baidu.searchbox.Uc50Ryu101Uc50Ryu431u101.r352BHu102r352BHu556u102.r352BHu102r352BHu556u102_2 switchProvider;
    public static boolean mediaAvailable;

    public static boolean isMediaAvailable() {
        return mediaAvailable;
    }

    public static boolean adSwitch;

    public static void setAdSwitch(boolean value) {
        adSwitch = value;
    }

    public static void addListener(String text, ReadStatListener readStatListener) {
    }

    public static void loadBookshelf(Context context, String text, ListCallback listCallback, int value) {
    }

    public static void putSwitch(String text, String text1) {
    }

    public static void syncHistory(Context context, NovelBookInfo novelBookInfo, String text, boolean flag) {
    }

    public static void syncShelfBooks(ArrayList<NovelBookInfo> arrayList, String text) {
    }
}

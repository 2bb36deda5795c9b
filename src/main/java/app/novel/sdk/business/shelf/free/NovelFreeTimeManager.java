/*
 * Builds and caches the bookshelf item list by merging three sources from BookDataStore, keyed by
 * gid: locally dirty books first, then online books, then offline downloads. It also keeps
 * per-book flags for recommendation state and temporary free time in SharedPreferences, with an
 * in-memory map in front of the recommendation flags. Static fields hold the user's selected ids
 * and a gid-to-title map, which the classification helpers check against book types stored in
 * NovelPrefs. Download speed text comes from the byte and time samples of the previous call for
 * the same gid. Toast helpers show a notice only when the caller's flag and a global feature flag
 * are both true.
 */
package app.novel.sdk.business.shelf.free;









import app.novel.bookfree.FreeReadCallback;
import app.novel.bookfree.ShelfRefreshCallback;
import app.novel.bookfree.ShelfRetryCallback;
import app.novel.bookfree.ExpireTimeComparator;
import app.novel.bookfree.ShelfBookInfo;
import app.novel.bookfree.FreeEndTimeCallback;
import app.novel.bookfree.ShelfMarker;
import app.novel.bookfree.FreeEndTimeFetchCallback;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.LongSparseArray;
import android.view.View;
import android.widget.TextView;

import com.baidu.searchbox.discovery.novel.book.NovelBookInfo;
import com.baidu.searchbox.story.NovelCoreReaderManagerCallbackImpl;
import com.example.novelaarmerge.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

import app.novel.base.util.SpUtils;
import app.discovery.novel.listener.NovelBookShelfItemInfo;
import app.discovery.novel.listener.NovelLog;
import app.discovery.novel.listener.NovelPageBase;
import app.novel.shelf.group.ShelfGroupItemBase;
import app.novel.db.BookDataStore;
import app.novel.db.NewTipAlertDatabase;
import app.novel.reader2.VipToastView;
import app.novel.reader.NovelAdHelper;
import app.novel.reader.NovelPrefs;
import app.novel.sdk.common.NovelTrace;
import app.novel.util.NovelUtils;
import app.novel.model.AbstractReaderModel;
import app.novel.model.OfflineBookInfo;
import app.novel.model.OnlineBookInfo;
import app.novel.model.WelfareInfo;
import app.novel.sync.BookShelfSync;
import app.novel.utils.NovelActivityUtils;
import app.novel.sdk.common.net.http.NovelHttpRequest;
import app.download.provider.CacheKeyUtil;
import app.download.provider.DownloadColumns;
import app.shelf.adapter.ShelfAdapter;
import app.toast.ui.HighlightToast;
import app.toast.ui.ToastHelper;
import app.toast.ui.ToastUtils;
import app.common.text.util.StringHelper;
import base.novel.core.format.NovelFormatUtils;
import app.tips.hint.booklist.NovelMediaHelper;
import app.tips.hint.booklist.ShelfTask;
import app.novel.detail.runtime.host.bridge.NovelRuntime;
import base.novel.core.runtime.download.DownloadBookInfo;
import app.cache.size.ByteSizeText;
import base.novel.core.task.pool.executor.NovelExecutor;

public class NovelFreeTimeManager {

    /**
     * Ids the user has selected. The static accessors create the set lazily, and the
     * classification helpers treat null as an empty selection.
     */
    public static Set<Long> selectedIds;
    /**
     * Wall-clock time of the previous getDownloadSpeed sample for each gid, used as the start of
     * the next elapsed interval.
     */
    public static LongSparseArray<Long> downloadTimestamps;
    /**
     * Maps gid to title. The selection checks treat an id with no entry, or an empty one, as
     * untitled.
     */
    public static HashMap<Long, String> bookTitles;
    /**
     * Byte count seen at the previous getDownloadSpeed sample for each gid, used to compute the
     * byte delta.
     */
    public static LongSparseArray<Long> lastDownloadedBytes;
    /**
     * Lazily created singleton. clearInstance sets it to null, so the next getInstance builds a
     * fresh manager with empty caches.
     */
    public static NovelFreeTimeManager instance;
    /**
     * Last speed text for each gid that had no "0.00" in it. It is shown again when a new sample
     * rounds to zero or the status is 193.
     */
    public static LongSparseArray<String> downloadSpeeds;
    public static final String TAG;
    public static NovelPageBase shelfHelper;
    public static Comparator<OnlineBookInfo> onlineBookComparator;
    /**
     * When set, removeItems pushes the filtered list into this adapter and refreshes it.
     */
    public ShelfAdapter shelfView;
    /**
     * Created on the first setPendingUpdate call and then overwritten in place, so it only ever
     * holds the most recent id and name.
     */
    public PendingUpdate pendingUpdate;
    /**
     * Merged shelf list cached by loadBookItems. It is rebuilt when it is null or empty, or when
     * the store's loading flag is set.
     */
    public List<NovelBookShelfItemInfo> shelfItems;
    /**
     * Maps gid to the text of the last seen timestamp. isProgressChanged, loadOfflineItems and
     * toShelfItem fill it, and clearProgressText consumes and removes entries.
     */
    public HashMap<Long, String> versionCache;
    public WelfareInfo recommendConfig;
    /**
     * The recommended items that getShelfItems split off and placed after the sorted items.
     */
    public List<NovelBookShelfItemInfo> hiddenItems;
    /**
     * The offline book list read by the latest loadOfflineItems call. getBookPath searches it, and
     * it stays null until that first load.
     */
    public ArrayList<OfflineBookInfo> offlineItems;
    /**
     * Set to true when any offline item is built in a downloading or processing state. Nothing in
     * this class sets it back to false.
     */
    public boolean hasDownloading = false;
    /**
     * In-memory copy of the "recommend_state" preferences, keyed by the gid as a decimal string.
     * It is null until first used.
     */
    public ConcurrentHashMap<String, Boolean> recommendStates = null;
    /**
     * Orders the items that are not recommended in getShelfItems.
     */
    public Comparator<ShelfGroupItemBase> expireComparator = new ExpireTimeComparator(this);

    static {
        TAG = "q";
        onlineBookComparator = new ShelfSortComparator();
    }

    /**
     * Selected ids without a title whose book type is neither pirated nor hijacked.
     */
    public static Set<Long> getNormalSelectedIds() {
        // The whole scan sits inside the type-map check, so an absent or empty
        // "novel_book_type_map" returns an empty set even when ids are selected.
        Set<Long> result = new HashSet<>();
        Map<String, String> typeMap = NovelPrefs.loadStringMap("novel_book_type_map");
        if (typeMap != null && !typeMap.isEmpty()) {
            Set<Long> ids = selectedIds;
            if (ids != null && ids.size() > 0) {
                for (Long id : selectedIds) {
                    // Only untitled ids are considered. An id missing from the type map gets a
                    // null type, passes both string checks and is included.
                    if (TextUtils.isEmpty(getBookTitle(id))) {
                        String type = typeMap.get(String.valueOf(id));
                        if (!"pirated".equals(type) && !"hijack".equals(type)) {
                            result.add(id);
                        }
                    }
                }
            }
        }
        return result;
    }

    /**
     * Static form that takes the manager explicitly. It reuses the existing PendingUpdate object
     * rather than replacing it.
     */
    public static void setPendingUpdate(NovelFreeTimeManager manager, long id, String name) {
        if (manager.pendingUpdate == null) {
            manager.pendingUpdate = new PendingUpdate();
        }
        PendingUpdate update = manager.pendingUpdate;
        update.pendingId = id;
        update.pendingName = name;
    }

    /**
     * Shows a plain toast only when isFeatureEnabled passes and the text is non-empty.
     */
    public static void showToast(NovelFreeTimeManager manager, Context context, String text, boolean enabled) {
        if (manager.isFeatureEnabled(enabled) && !TextUtils.isEmpty(text)) {
            ToastHelper.makeText(context, text).show(false);
        }
    }

    /**
     * Same filter as getNormalSelectedIds, but it also requires a positive id and stops at the
     * second match. Example: untitled ids {5, -3, 7} with no recorded type count 5, skip -3 and
     * reach 2 at 7, so the result is true.
     */
    public static boolean hasMultipleNormalSelected() {
        Map<String, String> typeMap = NovelPrefs.loadStringMap("novel_book_type_map");
        if (typeMap != null && !typeMap.isEmpty()) {
            Set<Long> ids = selectedIds;
            if (ids != null && ids.size() > 0) {
                int count = 0;
                for (Long id : selectedIds) {
                    if (TextUtils.isEmpty(getBookTitle(id))) {
                        String type = typeMap.get(String.valueOf(id));
                        // Because of short-circuit evaluation, count only increases once the type
                        // and sign checks have passed. Pirated, hijacked and non-positive ids
                        // never bring it closer to 2.
                        if (!"pirated".equals(type) && !"hijack".equals(type) && id > 0L && ++count >= 2) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * Fill NovelBookInfo list from OnlineBookInfo list, notify shelf task
     */
    public static void fillBookInfoList(List books, ShelfMarker marker, int limit) {
        ArrayList<NovelBookInfo> result;
        if (books != null && books.size() > 0) {
            result = new ArrayList<>(limit);
            int count = Math.min(books.size(), limit);
            for (int i = 0; i < count; i++) {
                OnlineBookInfo bookInfo = (OnlineBookInfo) books.get(i);
                NovelBookInfo novelInfo = new NovelBookInfo();
                if (bookInfo != null) {
                    novelInfo.setName(bookInfo.novelName);
                    novelInfo.setCoverUrl(bookInfo.coverUrl);
                    novelInfo.setAuthor(bookInfo.author);
                    novelInfo.setProgress(bookInfo.progress);
                    novelInfo.setCurrentChapterId(bookInfo.currentCid);
                    novelInfo.setCurrentChapterName(bookInfo.currentChapter2);
                    novelInfo.setGid(bookInfo.gid);
                    result.add(novelInfo);
                }
            }
        } else {
            result = null;
        }
        if (marker != null) {
            // A non-null marker must be a ShelfTask, or the cast throws. The list, or null, is
            // handed over with that task's id.
            NovelMediaHelper.syncShelfBooks(result, ((ShelfTask) marker).taskId);
        }
    }

    /**
     * Returns true only when a model's timestamp text differs from the cached one, and then caches
     * the new text. Example for one groupId: 100 gives false (first sighting, cached), 100 again
     * gives false, and 200 gives true with 200 cached. A zero timestamp is never cached.
     */
    public boolean isProgressChanged(AbstractReaderModel model) {
        if (model == null) {
            return false;
        }
        if (model.timestamp == 0L) {
            return false;
        }
        if (versionCache == null) {
            versionCache = new HashMap<>();
        }
        String cached = versionCache.get(model.groupId);
        String current = StringHelper.appendToString(new StringBuilder(), model.timestamp, "");
        if (TextUtils.isEmpty(cached)) {
            versionCache.put(model.groupId, current);
            return false;
        }
        if (cached.equals(current)) {
            return false;
        }
        versionCache.put(model.groupId, current);
        return true;
    }

    /**
     * Linear scan of the offline list from the last loadOfflineItems call. Returns null if that
     * list was never loaded or no groupId matches.
     */
    public String getBookPath(long gid) {
        ArrayList<OfflineBookInfo> items = offlineItems;
        if (items == null) {
            return null;
        }
        Iterator<OfflineBookInfo> iterator = items.iterator();
        while (iterator.hasNext()) {
            OfflineBookInfo info = iterator.next();
            if (info.groupId == gid) {
                return info.bookPath;
            }
        }
        return null;
    }

    /**
     * Writes each gid, as a decimal string, and its time into "temp_free_books" in a single
     * asynchronous apply. Null or empty input writes nothing.
     */
    public void saveTempFreeBooks(LongSparseArray<Long> array) {
        if (array != null && array.size() > 0) {
            SharedPreferences.Editor editor = SpUtils.getSharedPreferences(NovelRuntime.getAppContext(),
                    "temp_free_books").edit();
            for (int i = 0; i < array.size(); i++) {
                long keyAt = array.keyAt(i);
                Long value = array.get(keyAt);
                editor.putLong(String.valueOf(keyAt), value);
            }
            editor.apply();
        }
    }

    /**
     * Needs the shared VipToastView root. Without it nothing is shown, even with the flag on.
     */
    public final void showNoticeText(Context context, String text, boolean enabled) {
        if (!isFeatureEnabled(enabled)) {
            return;
        }
        View rootView = VipToastView.getInstance().rootView;
        if (rootView != null) {
            TextView titleView = VipToastView.getInstance().titleView;
            if (titleView != null) {
                titleView.setText(text);
            }
            ToastHelper toastHelper = new ToastHelper(context);
            int dimensionPixelOffset = context.getResources().getDimensionPixelOffset(R.dimen.novel_dimens_135dp);
            if (toastHelper.toastView != null) {
                // Existing toasts are cancelled and hidden first so the custom view does not stack
                // on top of them.
                ToastUtils.cancelToast();
                HighlightToast.hideToast();
                ToastUtils.showToastView((View) toastHelper.toastView, rootView, dimensionPixelOffset);
            }
        }
    }

    /**
     * Non-positive gids are ignored. The flag is stored both in preferences and in the cache under
     * the same decimal-string key, which keeps isRecommended consistent without a reread.
     */
    public void saveRecommendState(long gid, boolean recommended) {
        if (gid <= 0L) {
            return;
        }
        SharedPreferences.Editor editor = SpUtils.getSharedPreferences(NovelRuntime.getAppContext(),
                "recommend_state").edit();
        editor.putBoolean("" + gid, recommended);
        if (recommendStates == null) {
            recommendStates = new ConcurrentHashMap<>();
        }
        recommendStates.put(StringHelper.concatLong(gid, ""), recommended);
        editor.apply();
    }

    /**
     * True only when time is below 82800000 and the "reader_login_guide_time" flag has never been
     * written, since its default is -1.
     */
    public boolean shouldShowLoginGuide(long time) {
        return time < 82800000L
                && NovelRuntime.getAppContext()
                .getSharedPreferences("novel_one_time_flags", 0).getLong("reader_login_guide_time", -1L) == -1L;
    }

    /**
     * When rebuilding, dirty books are merged first, then online books, then offline books.
     * mergeItems resolves any gid that appears in more than one source.
     */
    public List<NovelBookShelfItemInfo> loadBookItems(Context context) {
        List<NovelBookShelfItemInfo> list;
        if (BookDataStore.getInstance().loading
                || (list = shelfItems) == null || list.size() <= 0) {
            ArrayList<NovelBookShelfItemInfo> items = new ArrayList<>();
            try {
                ArrayList<NovelBookShelfItemInfo> offlineList = loadOfflineItems(context);
                ArrayList<NovelBookShelfItemInfo> onlineList = buildOnlineItems(context);
                List<AbstractReaderModel> dirtyBooks = BookDataStore.getInstance().getDirtyBooks();
                ArrayList<NovelBookShelfItemInfo> dirtyList;
                if (dirtyBooks.isEmpty()) {
                    dirtyList = null;
                } else {
                    dirtyList = new ArrayList<>();
                    for (AbstractReaderModel model : dirtyBooks) {
                        NovelBookShelfItemInfo item = toShelfItem(model);
                        // Dirty books marked "del" are still converted, which refreshes
                        // versionCache, but they are left out of the shelf.
                        if (!TextUtils.equals(model.operateStatus, "del")) {
                            dirtyList.add(item);
                        }
                    }
                }
                HashMap<Long, NovelBookShelfItemInfo> map = new HashMap<>();
                if (dirtyList != null && dirtyList.size() > 0) {
                    map = mergeItems(map, dirtyList);
                }
                if (onlineList.size() > 0) {
                    map = mergeItems(map, onlineList);
                }
                // The final list follows HashMap iteration order, not source order. Items whose
                // author is empty or the text "null" are dropped.
                for (Map.Entry<Long, NovelBookShelfItemInfo> entry : (offlineList.size() > 0 ? mergeItems(map, offlineList) : map).entrySet()) {
                    NovelBookShelfItemInfo value = entry.getValue();
                    if (value != null && !isMissingAuthor(value)) {
                        items.add(entry.getValue());
                    }
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
            shelfItems = items;
            // Clearing the flag here marks the cache as fresh, so later calls return shelfItems
            // without reloading.
            BookDataStore.getInstance().loading = false;
        }
        return shelfItems;
    }

    public String getBookNameById(String idStr) {
        // The id text is converted with parseLongSafe before the store lookup. The lookup passes
        // false as its second argument, and a book that is not found gives null.
        long id = NovelUtils.parseLongSafe(idStr);
        AbstractReaderModel book = BookDataStore.getInstance().queryBook(id, false);
        return book != null ? book.novelName : null;
    }

    public void clearProgressText(Context context, long gid) {
        HashMap<Long, String> map = versionCache;
        if (map != null && map.size() > 0 && versionCache.containsKey(gid)) {
            // Stores a tip entry for the gid and its cached timestamp text, then forgets that
            // text. The next timestamp isProgressChanged sees for this gid is then treated as a
            // first sighting.
            String hashedKey = NovelPrefs.makeHashedKey(StringHelper.concatLong(gid, ""), versionCache.get(gid));
            NewTipAlertDatabase.getInstance().insertTip(hashedKey);
            versionCache.remove(Long.valueOf(gid));
        }
    }

    /**
     * Copies the store's online-book map into a sparse array so each book can be checked by gid.
     */
    public final ArrayList<NovelBookShelfItemInfo> buildOnlineItems(Context context) {
        ArrayList<OnlineBookInfo> books = BookDataStore.getInstance().getOnlineBooks();
        LongSparseArray<OnlineBookInfo> bookMap = new LongSparseArray<>();
        for (Map.Entry<Long, OnlineBookInfo> e : BookDataStore.getInstance().getOnlineBookMap().entrySet()) {
            bookMap.put(e.getKey(), e.getValue());
        }
        ArrayList<NovelBookShelfItemInfo> result = new ArrayList<>();
        Map<String, String> typeMap = NovelPrefs.loadStringMap("novel_book_type_map");
        int mapSize = bookMap.size();
        Iterator<OnlineBookInfo> iterator = books.iterator();
        // With an empty map every online book is converted. Otherwise books whose gid is already
        // in that map are skipped. Null conversions are dropped in both paths.
        if (mapSize <= 0) {
            while (iterator.hasNext()) {
                NovelBookShelfItemInfo item = buildShelfItem(iterator.next(), typeMap);
                if (item != null) {
                    result.add(item);
                }
            }
        } else {
            while (iterator.hasNext()) {
                OnlineBookInfo book = iterator.next();
                if (bookMap.get(book.gid) == null) {
                    NovelBookShelfItemInfo item = buildShelfItem(book, typeMap);
                    if (item != null) {
                        result.add(item);
                    }
                }
            }
        }
        return result;
    }

    public final boolean isMissingAuthor(NovelBookShelfItemInfo item) {
        // The literal text "null" counts as missing, as does an empty or null author.
        return TextUtils.isEmpty(item.author) || item.author.equals("null");
    }

    /**
     * Does nothing when the shelf is empty. Otherwise it replaces the list with the items whose
     * gid is not in ids and, if an adapter is attached, refreshes it.
     */
    public void removeItems(Set<Long> ids) {
        List<NovelBookShelfItemInfo> remaining = new ArrayList<>();
        List<NovelBookShelfItemInfo> items = shelfItems;
        if (items != null && items.size() != 0) {
            for (NovelBookShelfItemInfo item : shelfItems) {
                if (!ids.contains(item.gid)) {
                    remaining.add(item);
                }
            }
            shelfItems = remaining;
            ShelfAdapter adapter = shelfView;
            if (adapter != null) {
                adapter.setItems(remaining);
                shelfView.refresh(true);
            }
        }
    }

    /**
     * Converts each offline download row into a shelf item whose text, speed and flags depend on
     * the row's status and segment status. As a side effect it stores the raw list in
     * offlineItems.
     */
    public final ArrayList<NovelBookShelfItemInfo> loadOfflineItems(Context context) {
        NovelTrace.log("NovelBookShelfTab", "getOfflineDatasFromDb",
                "input offlineBookInfo into NovelBookShelfItemInfo");
        ArrayList<OfflineBookInfo> books = BookDataStore.getInstance().getOfflineBooks();
        offlineItems = books;
        ArrayList<NovelBookShelfItemInfo> result = new ArrayList<>();
        if (books.size() == 0) {
            return result;
        }
        Iterator<OfflineBookInfo> iterator = books.iterator();
        while (iterator.hasNext()) {
            OfflineBookInfo info = iterator.next();
            String name = info.novelName;
            String cacheName = CacheKeyUtil.getCacheName(info.novelName);
            long gid = info.groupId;
            long downloadId = info.downloadId;
            long readTime = info.readTime;
            int needNew = info.needNew;
            int type = info.type;
            long timestamp = info.timestamp;
            String percent = NovelFormatUtils.formatPercent(0.0);
            long operateTime = info.operateTime;
            long totalBytes = info.totalBytes;
            // A zero total keeps the 0.0 percent and avoids dividing by zero.
            if (totalBytes != 0L) {
                percent = NovelFormatUtils.formatPercent((double) info.currentBytes / totalBytes);
            }
            int progress;
            try {
                // The percent text is parsed back to an int. Any text that is not a plain integer
                // gives a progress of 0.
                progress = Integer.parseInt(percent);
            } catch (NumberFormatException e) {
                if (NovelRuntime.DEBUG) {
                    e.printStackTrace();
                }
                progress = 0;
            }
            // Records the row's timestamp so the progress-change and tip logic covers offline
            // books too.
            if (info.timestamp != 0L) {
                if (versionCache == null) {
                    versionCache = new HashMap<>();
                }
                versionCache.put(gid, StringHelper.appendToString(new StringBuilder(), info.timestamp, ""));
            }
            NovelTrace.log("NovelBookShelfTab", "getOfflineDatasFromDb",
                    StringHelper.newBuilder("book ")
                    .append(info.novelName).append(" status ").append(info.status)
                    .append("seg status ").append(info.segmentStatus).append(" mHasDownloadJobs ")
                    .append(hasDownloading).toString());
            int status = info.status;
            NovelBookShelfItemInfo item;
            // The labelled block lets the processing case leave early with clickable false,
            // skipping the shared clickable assignment that the other non-200 statuses get.
            build: {
                if (status != 190) {
                    if (status == 200) {
                        int segmentStatus = info.segmentStatus;
                        boolean interrupted;
                        // Segment statuses 1, 2 and 3 take the time check below. Any other segment
                        // status builds a normal finished item.
                        if (segmentStatus != 3 && segmentStatus != 1 && segmentStatus != 2) {
                            interrupted = false;
                        } else {
                            // A segment still being processed recently is shown as processing.
                            if (System.currentTimeMillis() - info.statusTimestamp < 15000L) {
                                hasDownloading = true;
                                String processing = context.getResources().getString(R.string.novel_processing);
                                item = new NovelBookShelfItemInfo(name, cacheName, null, processing, null, false, gid, downloadId,
                                        readTime, 0, false, progress, type, operateTime);
                                item.clickable = false;
                                break build;
                            }
                            // The segment status was last updated 15000 ms or more ago, so the row
                            // is treated as interrupted.
                            NovelTrace.log("NovelBookShelfTab", "",
                                    new StringBuilder().append("segmentInterrupt ").append(true).toString());
                            interrupted = true;
                        }
                        String latestChapter = info.latestChapter;
                        if (latestChapter == null) {
                            // A missing latest chapter is replaced by the "no data" string. The
                            // timestamp is treated as seconds and multiplied by 1000 before
                            // formatting.
                            latestChapter = SpUtils.getString(R.string.novel_have_no_data);
                        }
                        String updateTime = NovelFormatUtils.formatUpdateTime(context, timestamp * 1000L);
                        item = new NovelBookShelfItemInfo(name, cacheName, latestChapter, updateTime, null, needNew == 1, gid, downloadId,
                                readTime, 0, downloadId >= 0L, -1, type, operateTime);
                        // For an interrupted row, the download's extra_info is overwritten with
                        // segment_status 4 and the current time.
                        if (interrupted) {
                            BookDataStore store = BookDataStore.getInstance();
                            long itemDownloadId = item.downloadId;
                            // Setting the store's loading flag makes the next loadBookItems
                            // rebuild and makes isShelfEmpty report true until then.
                            store.loading = true;
                            NovelTrace.log("SearchboxDownloadManager", "setSegmentStatus",
                                    StringHelper.newBuilder("setSegmentStatus time ")
                                    .append(System.currentTimeMillis()).append(" thread ")
                                    .append(Thread.currentThread().getId()).append(" , downloadid ").append(itemDownloadId)
                                    .append(" status ").append(4).toString());
                            // The whole extra_info column is replaced by a JSON object holding
                            // only these two keys.
                            ContentValues values = new ContentValues();
                            JSONObject extraInfo = new JSONObject();
                            try {
                                extraInfo.put("segment_status", 4);
                                extraInfo.put("status_timestamp", System.currentTimeMillis());
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            values.put("extra_info", extraInfo.toString());
                            NovelRuntime.getAppContext()
                                    .getContentResolver()
                                    .update(DownloadColumns.CONTENT_URI,
                                    values, "_id = ?", new String[]{String.valueOf(itemDownloadId)});
                        }
                    } else {
                        switch (status) {
                            case 192:
                                {
                                    hasDownloading = true;
                                    String progressText = progress + context.getResources().getString(R.string.novel_percent);
                                    // Status 192 samples speed with 192. Statuses 193 to 196 and
                                    // the default case pass 193, so getDownloadSpeed only reuses
                                    // earlier cached text for them.
                                    String speed = getDownloadSpeed(info.gid, info.currentBytes, 192);
                                    item = new NovelBookShelfItemInfo(name, cacheName, null, progressText, speed, false, gid, downloadId,
                                            readTime, 1, false, progress, type, operateTime);
                                    break;
                                }
                            case 193:
                                {
                                    hasDownloading = true;
                                    String updateTime = NovelFormatUtils.formatUpdateTime(context, timestamp * 1000L);
                                    String speed = getDownloadSpeed(info.gid, info.currentBytes, 193);
                                    item = new NovelBookShelfItemInfo(name, cacheName, null, updateTime, speed, false, gid, downloadId,
                                            readTime, 2, false, progress, type, operateTime);
                                    break;
                                }
                            case 194:
                            case 195:
                            case 196:
                                {
                                    hasDownloading = true;
                                    String updateTime = NovelFormatUtils.formatUpdateTime(context, timestamp * 1000L);
                                    String speed = getDownloadSpeed(info.gid, info.currentBytes, 193);
                                    item = new NovelBookShelfItemInfo(name, cacheName, null, updateTime, speed, false, gid, downloadId,
                                            readTime, 2, false, progress, type, operateTime);
                                    break;
                                }
                            default:
                                {
                                    hasDownloading = true;
                                    String updateTime = NovelFormatUtils.formatUpdateTime(context, timestamp);
                                    String speed = getDownloadSpeed(info.gid, info.currentBytes, 193);
                                    item = new NovelBookShelfItemInfo(name, cacheName, null, updateTime, speed, false, gid, downloadId,
                                            readTime, 3, false, -1, type, operateTime);
                                    break;
                                }
                        }
                        // Every status handled by this switch produces a clickable item.
                        item.clickable = true;
                    }
                } else {
                    // Status 190 is built like a running download, with speed sampled under status
                    // 192.
                    hasDownloading = true;
                    String updateTime = NovelFormatUtils.formatUpdateTime(context, timestamp);
                    String speed = getDownloadSpeed(info.gid, info.currentBytes, 192);
                    item = new NovelBookShelfItemInfo(name, cacheName, null, updateTime, speed, false, gid, downloadId, readTime, 1,
                            false, progress, type, operateTime);
                    item.clickable = true;
                }
            }
            item.statisticsExt = info.statisticsExt;
            // Items with a non-positive gid are built, which still updates the speed samples, but
            // are left out of the result.
            if (item.gid > 0L) {
                result.add(item);
            }
        }
        return result;
    }

    public NovelBookShelfItemInfo toShelfItem(AbstractReaderModel model) {
        // Caches the model's timestamp text under its groupId, as isProgressChanged does, but
        // without comparing it to the old value.
        if (model.timestamp != 0L) {
            if (versionCache == null) {
                versionCache = new HashMap<>();
            }
            versionCache.put(model.groupId, StringHelper.appendToString(new StringBuilder(), model.timestamp, ""));
        }
        long downloadId;
        // The cache name gets a ".txt" suffix here. The boolean argument is true only for a
        // downloadId greater than 0.
        NovelBookShelfItemInfo item = new NovelBookShelfItemInfo(model.novelName,
                CacheKeyUtil.getCacheName(model.novelName) + ".txt", model.latestChapter, null, null, model.needNew == 1,
                model.gid, downloadId = model.downloadId, model.readTime, 0, downloadId > 0L,
                -1, model.type, model.operateTime);
        item.toastTime = null;
        // toastTime holds the parsed extra info. Empty or malformed text leaves it null.
        if (!TextUtils.isEmpty(model.extraInfo)) {
            try {
                item.toastTime = new org.json.JSONObject(model.extraInfo);
            } catch (org.json.JSONException e) {
                // extra info that is not JSON carries no toast
            }
        }
        // The model must be an OnlineBookInfo, or this cast throws ClassCastException.
        String novelSrc = ((OnlineBookInfo) model).novelSrc;
        item.statisticsExt = model.statisticsExt;
        return item;
    }

    /**
     * Speed comes from the change since the previous call for the same gid. Example: 1000 bytes at
     * t and 5000 bytes 2000 ms later give 4000*1000/2000 = 2000 bytes per second, formatted by
     * ByteSizeText and suffixed with "/S".
     */
    public String getDownloadSpeed(long gid, long currentBytes, int status) {
        if (downloadTimestamps == null) {
            downloadTimestamps = new LongSparseArray<>();
        }
        Long lastTime = downloadTimestamps.get(gid);
        long elapsed;
        if (lastTime != null) {
            long now = System.currentTimeMillis();
            elapsed = now - lastTime;
            downloadTimestamps.put(gid, now);
        } else {
            // The first sample for a gid only records the time. elapsed stays 0, so "0.00B/S" is
            // returned.
            downloadTimestamps.put(gid, System.currentTimeMillis());
            elapsed = 0L;
        }
        if (lastDownloadedBytes == null) {
            lastDownloadedBytes = new LongSparseArray<>();
        }
        Long lastBytes = lastDownloadedBytes.get(gid);
        long deltaBytes;
        if (lastBytes != null) {
            deltaBytes = currentBytes - lastBytes;
            lastDownloadedBytes.put(gid, currentBytes);
        } else {
            lastDownloadedBytes.put(gid, currentBytes);
            deltaBytes = -1L;
        }
        String speed = "0.00B/S";
        if (elapsed != 0L) {
            long bytesPerSecond = deltaBytes * 1000L / elapsed;
            String sizeText = new ByteSizeText(bytesPerSecond).text;
            if (sizeText == null) {
                return "0.00B/S";
            }
            if (downloadSpeeds == null) {
                downloadSpeeds = new LongSparseArray<>();
            }
            // Text is cached only for a non-zero reading whose status is not 193. Otherwise the
            // last non-zero text for this gid is reused if it exists.
            if (!sizeText.contains("0.00") && status != 193) {
                speed = StringHelper.concatStrings(sizeText, "/S");
                downloadSpeeds.put(gid, sizeText + "/S");
            } else {
                // Fall back to the last non-zero speed
                String cached = downloadSpeeds.get(gid);
                if (cached != null && !cached.contains("0.00")) {
                    speed = downloadSpeeds.get(gid);
                }
            }
        }
        return speed;
    }

    public void freeEndTimeRequest(long gid, FreeEndTimeCallback callback) {
        // The gid is sent as a decimal string. FreeEndTimeFetchCallback receives this manager, the
        // caller's callback and the gid.
        NovelHttpRequest request = new FreeEndTimeRequest(StringHelper.concatLong(gid, ""));
        request.callback = new FreeEndTimeFetchCallback(this, callback, gid);
        request.execute();
    }

    public boolean isShelfEmpty() {
        // A store that is still loading counts as empty, whatever shelfItems holds.
        if (!BookDataStore.getInstance().loading) {
            List<NovelBookShelfItemInfo> items = shelfItems;
            if (items != null && items.size() > 0) {
                return false;
            }
        }
        return true;
    }

    /**
     * Non-positive gids are never recommended. Otherwise the cache is consulted first, then
     * "recommend_state" with a default of false, and the answer is cached from then on.
     */
    public boolean isRecommended(long gid) {
        if (gid <= 0L) {
            return false;
        }
        if (recommendStates == null) {
            recommendStates = new ConcurrentHashMap<>();
        }
        Boolean cached = recommendStates.get("" + gid);
        if (cached != null) {
            return cached;
        }
        boolean recommended = SpUtils.getSharedPreferences(NovelRuntime.getAppContext(),
                "recommend_state").getBoolean("" + gid, false);
        recommendStates.put(StringHelper.concatLong(gid, ""), recommended);
        return recommended;
    }

    /**
     * Merges items by gid. On a conflict the item with the better read type, or else the one with a
     * valid download, is kept; the dropped download ids are removed asynchronously.
     */
    public final HashMap<Long, NovelBookShelfItemInfo> mergeItems(HashMap<Long, NovelBookShelfItemInfo> map,
            ArrayList<NovelBookShelfItemInfo> list) {
        // Items whose gid is new are added directly. Every conflict records one dropped downloadId
        // for that gid, and a later conflict on the same gid overwrites the earlier entry.
        Iterator<NovelBookShelfItemInfo> iterator = list.iterator();
        HashMap<Long, Long> droppedIds = null;
        while (iterator.hasNext()) {
            int downloadOrder = 1;
            NovelBookShelfItemInfo item = iterator.next();
            long gid = item.gid;
            if (!map.containsKey(gid)) {
                map.put(gid, item);
                continue;
            }
            if (droppedIds == null) {
                droppedIds = new HashMap<>();
            }
            long downloadId = item.downloadId;
            int existingReadType = map.get(gid).readType;
            int newReadType = item.readType;
            int readTypeOrder;
            // If either side has readType -1, the result is -2, so the existing item is kept and
            // the incoming item's downloadId is recorded as dropped.
            if (existingReadType != -1 && newReadType != -1) {
                // A larger readType wins. Example: existing 2 and incoming 3 give -1, so the
                // incoming item replaces the existing one and the existing downloadId is recorded.
                if (existingReadType > newReadType) {
                    readTypeOrder = 1;
                } else if (existingReadType < newReadType) {
                    readTypeOrder = -1;
                } else {
                    readTypeOrder = 0;
                }
            } else {
                readTypeOrder = -2;
            }
            if (readTypeOrder == 0) {
                long existingDownloadId = map.get(gid).downloadId;
                long newDownloadId = item.downloadId;
                // With equal read types, the incoming item replaces the existing one only when the
                // existing downloadId is negative and the incoming one is positive. Every other
                // pairing keeps the existing item.
                if (existingDownloadId <= 0L || newDownloadId >= 0L) {
                    downloadOrder = existingDownloadId < 0L && newDownloadId > 0L ? -1 : 0;
                }
                if (downloadOrder == -1) {
                    downloadId = map.get(gid).downloadId;
                    map.remove(Long.valueOf(gid));
                    map.put(gid, item);
                }
            } else if (readTypeOrder == -1) {
                downloadId = map.get(gid).downloadId;
                map.remove(Long.valueOf(gid));
                map.put(gid, item);
            }
            droppedIds.put(gid, downloadId);
        }
        if (droppedIds != null && !droppedIds.isEmpty() && droppedIds.keySet().iterator().hasNext()) {
            // The dropped ids go to DeleteDuplicatesTask on a background executor under the name
            // "delSameGidNovelItems", so this method returns before they are removed.
            NovelExecutor.executeAsync(new DeleteDuplicatesTask(this,
                    droppedIds), "delSameGidNovelItems", 1);
        }
        return map;
    }

    /**
     * Returns null for a null book. Otherwise it builds a fully populated item, including
     * cover-hint fields parsed from JSON.
     */
    public NovelBookShelfItemInfo buildShelfItem(OnlineBookInfo onlineBookInfo,
            Map<String, String> typeMap) {
        Context appContext = NovelRuntime.getAppContext();
        String updateText = null;
        if (onlineBookInfo == null) {
            return null;
        }
        int contentType = onlineBookInfo.contentType;
        float progress = onlineBookInfo.progress;
        long timestamp = onlineBookInfo.timestamp;
        // Called for its side effect of refreshing versionCache. Its result is not used here.
        isProgressChanged(onlineBookInfo);
        // Content type 1 always gets an update text built from the time elapsed since timestamp,
        // read as seconds.
        if (1 == contentType) {
            updateText = NovelFormatUtils.formatUpdateTime(appContext,
                    System.currentTimeMillis() - onlineBookInfo.timestamp * 1000L);
        }
        boolean empty = TextUtils.isEmpty(updateText);
        String status = "";
        // Books with no update text yet get one when their type is "pirated" and their content
        // type is not 3. The type is read from typeMap when given, otherwise from NovelPrefs for
        // that gid.
        if (empty && "pirated"
                .equals(typeMap == null
                ? NovelPrefs.getBookType("" + onlineBookInfo.gid)
                : typeMap.get(String.valueOf(onlineBookInfo.gid))) && 3 != contentType) {
            updateText = NovelFormatUtils.formatUpdateTime(appContext,
                    System.currentTimeMillis() - onlineBookInfo.timestamp * 1000L);
        }
        String chapterCount = "";
        String lastChapterIndex;
        try {
            String coverHint = onlineBookInfo.coverHint;
            if (!TextUtils.isEmpty(coverHint)) {
                JSONObject jsonObject = new JSONObject(coverHint);
                status = jsonObject.optString("status");
                chapterCount = jsonObject.optString("chapter_count");
                lastChapterIndex = jsonObject.optString("last_chapter_index");
            } else {
                lastChapterIndex = "";
                chapterCount = "";
            }
        } catch (Exception e) {
            e.printStackTrace();
            lastChapterIndex = "";
        }
        long downloadId;
        return new NovelBookShelfItemInfo(onlineBookInfo.novelName,
                CacheKeyUtil.getCacheName(onlineBookInfo.novelName),
                onlineBookInfo.latestChapter, updateText, null, onlineBookInfo.needNew == 1, onlineBookInfo.gid,
                downloadId = onlineBookInfo.downloadId, onlineBookInfo.readTime, 0, downloadId > 0L, -1,
                onlineBookInfo.type, onlineBookInfo.operateTime, onlineBookInfo.currentChapter2,
                onlineBookInfo.coverHint, onlineBookInfo.author, onlineBookInfo.accessTime, contentType,
                progress, timestamp, onlineBookInfo.currentCid, onlineBookInfo.novelSrc, status, chapterCount, lastChapterIndex,
                onlineBookInfo.statisticsExt);
    }

    /**
     * Stores time for a positive gid under its decimal-string key in "temp_free_books". Other gids
     * are ignored.
     */
    public void putTempFreeTime(long gid, long time) {
        if (gid <= 0L) {
            return;
        }
        SharedPreferences.Editor editor = SpUtils.getSharedPreferences(NovelRuntime.getAppContext(),
                "temp_free_books").edit();
        editor.putLong(StringHelper.concatLong(gid, ""), time);
        editor.apply();
    }

    /**
     * With sync disabled, the config is parsed again from the sign-in link on every call. With
     * sync enabled, a cached config is returned as is.
     */
    public WelfareInfo loadRecommendConfig(Context context) {
        boolean syncEnabled = NovelActivityUtils.isSyncEnabled();
        WelfareInfo fallbackConfig = null;
        if (!syncEnabled) {
            WelfareInfo welfareInfo;
            try {
                String remindInfo = NovelUtils.getSignInLink();
                if (!TextUtils.isEmpty(remindInfo)) {
                    welfareInfo = WelfareInfo.fromJson(new JSONObject(remindInfo));
                } else {
                    welfareInfo = null;
                }
            } catch (Exception e) {
                e.printStackTrace();
                welfareInfo = null;
            }
            recommendConfig = welfareInfo;
        }
        // Any null result, from an empty link or a parse error, triggers one more parse attempt.
        // If that also fails, null is cached and returned.
        if (recommendConfig == null) {
            try {
                String remindInfo = NovelUtils.getSignInLink();
                if (!TextUtils.isEmpty(remindInfo)) {
                    fallbackConfig = WelfareInfo.fromJson(new JSONObject(remindInfo));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            recommendConfig = fallbackConfig;
        }
        return recommendConfig;
    }

    /**
     * The remaining-time text is built from the temp-free prefix string. Empty text shows nothing.
     */
    public final void showTempFreeNotice(Context context, long time, boolean enabled) {
        if (!isFeatureEnabled(enabled)) {
            return;
        }
        String text = NovelUtils.formatRemainingTime(NovelRuntime.getAppContext()
                .getResources().getString(R.string.novel_temp_free_prefix), time);
        if (!TextUtils.isEmpty(text)) {
            ToastHelper.makeText(context, text).show(false);
        }
    }

    /**
     * Counts the distinct offline and deleted gids that are not marked recommended. Example: ids
     * {1, 2, 3} with only 2 recommended gives 2. Non-positive ids are never subtracted, so they
     * always count.
     */
    public int countNewRecommendations() {
        ArrayList<OfflineBookInfo> offlineBooks = BookDataStore.getInstance().getOfflineBooks();
        Set<Long> deletedIds = BookDataStore.getInstance().getDeletedIds();
        Set<Long> ids = new HashSet<>();
        Iterator<OfflineBookInfo> iterator = offlineBooks.iterator();
        while (iterator.hasNext()) {
            OfflineBookInfo offlineBook = iterator.next();
            if (offlineBook != null) {
                ids.add(offlineBook.groupId);
            }
        }
        ids.addAll(deletedIds);
        int totalCount = ids.size();
        Map<String, ?> values = SpUtils.getSharedPreferences(NovelRuntime.getAppContext(),
                "recommend_state").getAll();
        for (Long gid : ids) {
            if (gid <= 0L) {
                continue;
            }
            ConcurrentHashMap<String, Boolean> states = this.recommendStates;
            // When the cache has never been created, it is created and the full id count is
            // returned without checking any flags.
            if (states == null) {
                this.recommendStates = new ConcurrentHashMap<>();
                return ids.size();
            }
            Boolean cached = states.get("" + gid);
            if (cached != null) {
                if (!cached) {
                    continue;
                }
            } else {
                boolean recommended = false;
                // Stored values are read through String.valueOf and parseBoolean, so anything
                // other than "true" counts as false. The result is then cached.
                Object stored = values.get(String.valueOf(gid));
                if (stored != null) {
                    try {
                        recommended = Boolean.parseBoolean(String.valueOf(stored));
                    } catch (Exception e) {
                        NovelLog.logException(e);
                    }
                }
                this.recommendStates.put("" + gid, recommended);
                if (!recommended) {
                    continue;
                }
            }
            totalCount--;
        }
        return totalCount;
    }

    /**
     * Returns -1 for a non-positive gid, and 0 when no time was stored for it.
     */
    public long getTempFreeTime(long gid) {
        if (gid <= 0L) {
            return -1L;
        }
        return SpUtils.getSharedPreferences(NovelRuntime.getAppContext(),
                "temp_free_books")
                .getLong(StringHelper.concatLong(gid, ""), 0L);
    }

    /**
     * loadBookItems leaves shelfItems non-null, so the loop is safe. Recommended items keep their
     * original order and go after the sorted items.
     */
    public List<NovelBookShelfItemInfo> getShelfItems(Context context) {
        loadBookItems(context);
        List<NovelBookShelfItemInfo> recommendedItems = new ArrayList<>();
        List<NovelBookShelfItemInfo> otherItems = new ArrayList<>();
        for (NovelBookShelfItemInfo shelfItem : shelfItems) {
            if (isRecommended(shelfItem.gid)) {
                recommendedItems.add(shelfItem);
                continue;
            }
            otherItems.add(shelfItem);
        }
        Collections.sort(otherItems, expireComparator);
        otherItems.addAll(recommendedItems);
        // hiddenItems is the same list object that was appended, not a separate copy.
        hiddenItems = recommendedItems;
        return otherItems;
    }

    /**
     * Both the caller's flag and the global featureToastEnabled flag must be true.
     */
    public final boolean isFeatureEnabled(boolean flag) {
        if (!flag) {
            return false;
        }
        if (NovelCoreReaderManagerCallbackImpl.featureToastEnabled) {
            return true;
        }
        return false;
    }

    /**
     * Writes process-wide static fields, so the values affect every user of NovelAdHelper.
     */
    public void setAdInfo(String sessionId, String adType) {
        NovelAdHelper.sessionId = sessionId;
        NovelAdHelper.adType = adType;
    }

    /**
     * Returns every selected id with no title, with no type filtering.
     */
    public static Set<Long> getUntitledSelectedIds() {
        Set<Long> result = new HashSet<>();
        Set<Long> ids = selectedIds;
        if (ids != null && ids.size() > 0) {
            for (Long id : selectedIds) {
                if (TextUtils.isEmpty(getBookTitle(id))) {
                    result.add(id);
                }
            }
        }
        return result;
    }

    /**
     * Clears the set in place, so references obtained earlier through getSelectedIds see it empty.
     */
    public static void clearSelectedIds() {
        if (selectedIds == null) {
            selectedIds = new HashSet<>();
        }
        selectedIds.clear();
    }

    public static void addSelectedId(long id) {
        if (selectedIds == null) {
            selectedIds = new HashSet<>();
        }
        selectedIds.add(id);
    }

    public static String getTag() {
        return TAG;
    }

    /**
     * When the store has books for the tab, they are sorted and forwarded with the tab value as
     * the limit. Otherwise a shelf sync is started, with callbacks that retry or refresh for the
     * same marker and tab.
     */
    public static void loadShelfAndNotify(Context context, ShelfMarker shelfMarker, int tab) {
        ArrayList booksByTab = BookDataStore.getInstance().getBooksByTab(tab);
        if (booksByTab.size() > 0) {
            Collections.sort(booksByTab, onlineBookComparator);
            fillBookInfoList(booksByTab, shelfMarker, tab);
        } else {
            BookShelfSync.startSync(context,
                    new ShelfRetryCallback(context, shelfMarker, tab),
                    new ShelfRefreshCallback(context, shelfMarker, tab), true, false, "");
        }
    }

    /**
     * Returns the live set, so callers' changes affect the selection checks directly.
     */
    public static Set<Long> getSelectedIds() {
        if (selectedIds == null) {
            selectedIds = new HashSet<>();
        }
        return selectedIds;
    }

    /**
     * True when any selected id is negative, or is untitled with a NovelPrefs type of "pirated" or
     * "hijack". Unlike getNormalSelectedIds, it reads each type individually rather than from the
     * shared map.
     */
    public static boolean hasAbnormalSelected() {
        Set<Long> ids = selectedIds;
        if (ids != null && ids.size() > 0) {
            for (Long id : selectedIds) {
                if (id < 0L) {
                    return true;
                }
                if (TextUtils.isEmpty(getBookTitle(id))) {
                    String bookType = NovelPrefs.getBookType("" + id);
                    if ("pirated".equals(bookType) || "hijack".equals(bookType)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Same test as hasAbnormalSelected, applied to the given set instead of the selection. Null or
     * empty input gives false.
     */
    public static boolean hasAbnormalIds(Set<Long> set) {
        if (set != null && set.size() > 0) {
            for (Long id : set) {
                if (id < 0L) {
                    return true;
                }
                if (TextUtils.isEmpty(getBookTitle(id))) {
                    String bookType = NovelPrefs.getBookType("" + id);
                    if ("pirated".equals(bookType) || "hijack".equals(bookType)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Static delegate to showNoticeText.
     */
    public static void callShowNoticeText(NovelFreeTimeManager manager, Context context, String text, boolean enabled) {
        manager.showNoticeText(context, text, enabled);
    }

    /**
     * Static delegate to showTempFreeNotice.
     */
    public static void callShowTempFreeNotice(NovelFreeTimeManager manager, Context context, long time, boolean enabled) {
        manager.showTempFreeNotice(context, time, enabled);
    }

    /**
     * Empty titles are ignored, so they can never make an id count as titled.
     */
    public static void putBookTitle(long id, String title) {
        if (TextUtils.isEmpty(title)) {
            return;
        }
        if (bookTitles == null) {
            bookTitles = new HashMap<>();
        }
        bookTitles.put(id, title);
    }

    /**
     * Double-checked creation that locks on the class, so concurrent first calls build only one
     * manager.
     */
    public static NovelFreeTimeManager getInstance() {
        if (instance == null) {
            synchronized (NovelFreeTimeManager.class) {
                if (instance == null) {
                    instance = new NovelFreeTimeManager();
                }
            }
        }
        return instance;
    }

    /**
     * Creates the map on first use, so lookups before any putBookTitle return null rather than
     * throwing.
     */
    public static String getBookTitle(Long id) {
        if (bookTitles == null) {
            bookTitles = new HashMap<>();
        }
        return bookTitles.get(id);
    }

    /**
     * FreeReadCallback gets the context and toast flag for the response. Exceptions thrown while
     * the request is being built or started are logged under TAG, not passed on.
     */
    public void refreshBookInfo(Context context, long gid, boolean showToast) {
        try {
            freeEndTimeRequest(gid, new FreeReadCallback(this, gid, context, showToast));
        } catch (Exception e) {
            NovelLog.logErrorWithTag(TAG, e.getMessage());
        }
    }

    /**
     * Only clears the static reference. Holders of the old instance keep using it.
     */
    public void clearInstance() {
        instance = null;
    }

    /**
     * Returns 0 before the first load, and the cached size otherwise, without triggering a load.
     */
    public int getItemCount() {
        List<NovelBookShelfItemInfo> items = shelfItems;
        if (items == null) {
            return 0;
        }
        return items.size();
    }

    /**
     * Has an empty body, so calls have no effect.
     */
    public void onProgressUpdate(Context context, ShelfBookInfo info, long allDownloaded) {}


}

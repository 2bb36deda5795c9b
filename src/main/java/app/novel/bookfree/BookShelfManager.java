package app.novel.bookfree;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.discovery.novel.listener.NovelBookShelfItemInfo;
import app.novel.db.BookDataStore;
import app.novel.model.AbstractReaderModel;
import app.novel.model.OfflineBookInfo;
import app.novel.model.OnlineBookInfo;
import app.novel.model.WelfareInfo;
import app.novel.shelf.group.ShelfGroupRecord;
import app.novel.db.NovelShelfGroupManager;
import app.novel.util.NovelUtils;
import bridge.impl.NovelSdk;

/**
 * The bookshelf list: shelf items built from the stored books (books filed in a group are listed in
 * their group, not on the shelf), their order (most recently used first), the books the server
 * recommended onto the shelf, and the books picked in an edit.
 */
public class BookShelfManager {
    public static final String TAG = "BookShelfManager";
    private static final String PREFS = "novel_shelf_manager";
    private static volatile BookShelfManager instance;
    private static final Set<Long> selectedIds = new HashSet<>();

    /** Newest first by the item's sort time (last read or added). */
    public final Comparator<NovelBookShelfItemInfo> shelfComparator = new Comparator<NovelBookShelfItemInfo>() {
        @Override
        public int compare(NovelBookShelfItemInfo a, NovelBookShelfItemInfo b) {
            return Long.compare(b.sortTime, a.sortTime);
        }
    };

    /** Recommended books on the shelf, listed when the user has no books of their own. */
    public List<NovelBookShelfItemInfo> hiddenItems = new ArrayList<>();
    public WelfareInfo recommendConfig;
    public Object shelfView;
    public boolean hasDownloading;
    private int itemCount;

    /**
     * The book's shelf entry changed (a reward, a purchase): the shelf is told to show it again. With force the
     * store is marked changed so the shelf re-reads every row.
     */
    public void refreshBookInfo(Context context, long gid, boolean force) {
        if (force) {
            BookDataStore.getInstance().dataChanged = true;
        }
        // the open reader (if any) hears of the refreshed book
        if (app.reader.data2.ReaderCallbacks.listener != null) {
            app.reader.data2.ReaderCallbacks.listener.onSyncDone();
        }
    }

    public static BookShelfManager getInstance() {
        if (instance == null) {
            synchronized (BookShelfManager.class) {
                if (instance == null) {
                    instance = new BookShelfManager();
                }
            }
        }
        return instance;
    }

    public static String getTag() {
        return "BookShelfManager";
    }

    private static SharedPreferences prefs() {
        return NovelSdk.getAppContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    // ---- list

    public boolean isShelfAvailable() {
        return NovelSdk.getAppContext() != null;
    }

    public int getItemCount() {
        return itemCount;
    }

    /** The shelf's items, books filed in groups left out, newest first. */
    public List<NovelBookShelfItemInfo> getShelfItems(Context context) {
        Set<String> grouped = new HashSet<>();
        List<ShelfGroupRecord> groups = NovelShelfGroupManager.getInstance().getAllGroupsByUid(NovelUtils.getCuid());
        if (groups != null) {
            for (ShelfGroupRecord group : groups) {
                if (!TextUtils.isEmpty(group.gidList)) {
                    Collections.addAll(grouped, group.gidList.split(";"));
                }
            }
        }
        List<NovelBookShelfItemInfo> items = new ArrayList<>();
        List<NovelBookShelfItemInfo> recommended = new ArrayList<>();
        BookDataStore store = BookDataStore.getInstance();
        for (OnlineBookInfo book : store.getAllBooks()) {
            if (grouped.contains(String.valueOf(book.groupId))) {
                continue;
            }
            NovelBookShelfItemInfo item = buildShelfItem(book, null);
            items.add(item);
            if (isRecommended(book.groupId)) {
                recommended.add(item);
            }
        }
        for (OfflineBookInfo book : store.getOfflineBooks()) {
            if (!grouped.contains(String.valueOf(book.groupId))) {
                items.add(toShelfItem(book));
            }
        }
        Collections.sort(items, shelfComparator);
        hiddenItems = recommended;
        itemCount = items.size();
        return items;
    }

    /** The shelf item of an online book; types maps gids to their book type ("legal"/"pirated"). */
    public NovelBookShelfItemInfo buildShelfItem(OnlineBookInfo book, Map<String, String> types) {
        String type = types == null ? null : types.get(String.valueOf(book.groupId));
        NovelBookShelfItemInfo item = new NovelBookShelfItemInfo(null, book.novelName, book.author,
                book.latestChapter, book.currentChapter2, book.needNew > 0, book.groupId, book.downloadId,
                book.readTime, book.downloadStatus, false, 0, "pirated".equals(type) ? 1 : 0,
                Math.max(book.accessTime, book.operateTime), null, null, null, -1, book.contentType,
                book.viewProgress, Math.max(book.accessTime, book.operateTime), book.currentCid,
                book.currentChapter2, book.coverUrl, book.extraInfo, book.novelName, "");
        return item;
    }

    /** The shelf item of a stored book of any kind. */
    public NovelBookShelfItemInfo toShelfItem(AbstractReaderModel book) {
        if (book instanceof OnlineBookInfo) {
            return buildShelfItem((OnlineBookInfo) book, null);
        }
        return new NovelBookShelfItemInfo(null, book.novelName, book.author, book.latestChapter,
                book.downloadInfo, false, book.groupId, book.downloadId, book.readTime, book.downloadStatus,
                true, 0, 0, Math.max(book.accessTime, book.operateTime));
    }

    // ---- recommended books

    public boolean isRecommended(long gid) {
        return prefs().getBoolean("recommend_" + gid, false);
    }

    /** Marks the book as put on the shelf by the server's recommendation (true) or chosen (false). */
    public void saveRecommendState(long gid, boolean recommended) {
        if (recommended) {
            prefs().edit().putBoolean("recommend_" + gid, true).apply();
        } else {
            prefs().edit().remove("recommend_" + gid).apply();
        }
    }

    /** How many recommended books the shelf holds. */
    public int countNewRecommendations() {
        int count = 0;
        for (OnlineBookInfo book : BookDataStore.getInstance().getAllBooks()) {
            if (isRecommended(book.groupId)) {
                count++;
            }
        }
        return count;
    }

    public WelfareInfo loadRecommendConfig(Context context) {
        return recommendConfig;
    }

    /** Keeps the end of a book's limited free reading (ms, -1 for none). */
    public void setDeadline(long gid, long deadline) {
        prefs().edit().putLong("deadline_" + gid, deadline).apply();
    }

    /** Keeps the ends of the books' limited free reading the shelf answer listed (gid -> end ms). */
    public void setTempFreeTimes(android.util.LongSparseArray<Long> freeTimes) {
        for (int i = 0; freeTimes != null && i < freeTimes.size(); i++) {
            Long end = freeTimes.valueAt(i);
            setDeadline(freeTimes.keyAt(i), end == null ? -1 : end);
        }
    }

    // ---- downloads and progress

    /** The file name of the book's download, or null when it has none. */
    public String findOfflineName(long gid) {
        AbstractReaderModel book = BookDataStore.getInstance().findBook(gid);
        return book instanceof OfflineBookInfo ? book.novelName : null;
    }

    /** Downloaded size as text ("512K", "1.5M"), or the error when the download failed. */
    public String getDownloadSpeedText(long gid, long downloadedSize, int errorCode) {
        if (errorCode != 0) {
            return "";
        }
        if (downloadedSize < 1024 * 1024) {
            return (downloadedSize / 1024) + "K";
        }
        return String.format(java.util.Locale.US, "%.1fM", downloadedSize / (1024f * 1024f));
    }

    /** True when the stored read position of the book differs from the given one. */
    public boolean isProgressChanged(OnlineBookInfo book) {
        AbstractReaderModel stored = BookDataStore.getInstance().findBook(book.groupId);
        return stored == null || !TextUtils.equals(stored.readPosition, book.readPosition);
    }

    public void clearProgressText(Context context, long gid) {
        prefs().edit().remove("progress_" + gid).apply();
    }

    // ---- selection of an edit

    public static Set<Long> getSelectedIds() {
        return selectedIds;
    }

    public static void clearSelectedIds() {
        selectedIds.clear();
    }

    /** True when a picked book is pirated or has no valid id. */
    public static boolean hasPiratedOrNegativeBook() {
        for (Long id : selectedIds) {
            if (id == null || id <= 0 || "pirated".equals(app.novel.reader.NovelPrefs.getBookType(String.valueOf(id)))) {
                return true;
            }
        }
        return false;
    }

    /** A book's author learnt from its free-reading answer is kept when the shelf has none. */
    public static void updateBookAuthor(app.novel.sdk.business.shelf.free.NovelFreeTimeManager manager, long gid, String author) {
        if (TextUtils.isEmpty(author)) {
            return;
        }
        OnlineBookInfo book = BookDataStore.getInstance().findByGid(gid);
        if (book != null && TextUtils.isEmpty(book.author)) {
            book.author = author;
            BookDataStore.getInstance().saveBook(book);
        }
    }

    /** Tells the member that the book is free to read for members. */
    public static void showMemberNotice(app.novel.sdk.business.shelf.free.NovelFreeTimeManager manager, Context context, String bookId, boolean show) {
        if (context != null) {
            app.novel.sdk.business.shelf.free.NovelFreeTimeManager.callShowNoticeText(manager, context,
                    context.getString(com.example.novelaarmerge.R.string.novel_member_free_notice), show);
        }
    }

    /**
     * Looks the shelf's record of the book up (off the main thread) and hands it to the callback
     * on the main thread: its name, author and cover, or null when the book is not on the shelf
     * (for the voice player).
     */
    public void requestBookInfo(final long gid, final FreeEndTimeCallback callback) {
        new Thread(() -> {
            AbstractReaderModel book = null;
            try {
                book = BookDataStore.getInstance().getBookById(String.valueOf(gid));
            } catch (RuntimeException e) {
                book = null;
            }
            ShelfBookInfo info = null;
            if (book != null) {
                info = new ShelfBookInfo();
                info.name = book.novelName;
                info.author = book.author;
                info.coverUrl = book.coverUrl;
            }
            final ShelfBookInfo result = info;
            new android.os.Handler(android.os.Looper.getMainLooper()).post(() -> {
                if (callback != null) {
                    callback.onFreeEndTimeResult(result);
                }
            });
        }, "ShelfBookInfo").start();
    }

    /** The shelf tab (group) shown now: its id (timestamp) and title (value), for the reader menu. */
    public ShelfTabInfo currentTab;

    /** The session's offer tags (e.g. "7daysfree", "membership") with their values. */
    public final java.util.Map<String, String> sessionInfo = new java.util.concurrent.ConcurrentHashMap<>();

    public void setSessionInfo(String key, String value) {
        if (key != null) {
            sessionInfo.put(key, value == null ? "" : value);
        }
    }
}

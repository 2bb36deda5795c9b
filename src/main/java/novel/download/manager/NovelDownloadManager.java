/*
 * Keeps novel download state in static fields shared by every caller: two chapter queues
 * (chapterList and chapterItems), a chapter lookup by id (chapterByKey), per-book CachedItems in
 * downloadStates and cachedSections, and flags such as loaded and currentBookId. loadCatalog
 * fetches a book's catalog asynchronously, buildSections turns it into chapter rows and registers
 * each in chapterByKey, and putCachedItems stores the result under the book id in both maps.
 * downloadChapter then blocks its thread on a latch until the content task answers, and
 * writeChapter stores title and text at the path from buildChapterPath, where readChapter,
 * hasChapterFile and updateTask later look. Query methods such as getCachedItem, isWholeBookCached
 * and getDownloadButtonText read the cached flags; getCachedItem drops expired entries unless
 * loaded is true.
 */
package novel.download.manager;


import reader.listener.ReaderObserver;
import bridge.impl.NovelSdk;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;

import com.example.novelaarmerge.R;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;

import app.encoding.util.Utils;
import app.model.data.CachedItems;
import app.novel.model.MutiDownloadBuyInfo;
import app.novel.reader.DownloadUtils;
import app.novel.util.NovelUtils;
import app.reader.data2.ReaderManager;
import app.toast.ui.ToastHelper;
import app.reader.data2.ReaderCallbacks;

/**
 * 小说下载数据管理器 — 章节数据缓存、下载按钮文案与本地章节文件查询。
 */
public abstract class NovelDownloadManager {

    /**
     * Copied into logTag once, when the class initializes; assigning TAG later does not change
     * logTag.
     */
    public static String TAG = "NovelDownloadDataManager";

    // ━━━━━━━━━━ 内部状态 ━━━━━━━━━━

    /** 为 true 时 getCachedItem 不做过期检查 */
    public static boolean loaded = false;
    /**
     * It is null until assigned; cancelDownload counts it down once and then sets it to null.
     */
    public static volatile CountDownLatch initLatch;

    /** 章节列表 */
    public static volatile ArrayList<app.download.ui.list.model.entry.item.ChapterItem> chapterList = new ArrayList<>();
    /** 章节查找表 */
    public static Map<String, app.download.ui.list.model.entry.item.ChapterItem> chapterByKey = new ConcurrentHashMap<>();
    /** 按书籍分组的章节列表 */
    public static volatile HashMap<String, ArrayList<app.download.ui.list.model.entry.item.ChapterItem>> chapterListsByBook = new HashMap<>();
    /** 待处理章节列表 */
    public static final ArrayList<app.download.ui.list.model.entry.item.ChapterItem> pendingChapters = new ArrayList<>();

    /** 当前书籍 ID */
    public static volatile String currentBookId = "";
    /**
     * Typed by this package's marker interface ChapterItem, unlike the list fields, which hold
     * app.download.ui.list.model.entry.item.ChapterItem objects.
     */
    public static ChapterItem currentChapter;
    /** 书籍状态缓存 */
    public static  HashMap<String, CachedItems>   downloadStates    = new  HashMap<>();
    /** 文件存在缓存 */
    public static  HashMap<String, Boolean>  fileExistsCache = new HashMap<>(0);
    public static Runnable pendingCallback = null;
    /**
     * cancelDownload resets it to 0.
     */
    public static volatile int pendingCount = 0;
    public static int maxConcurrent = 10;


    // ──────────────────── 默认配置 ────────────────────
    public static DownloadOptions defaults = new DownloadOptions();
    /**
     * 判断指定章节是否已下载至本地
     * @param bookId     书籍 ID
     * @param chapterId  章节 ID
     * @return true 表示本地已有该章节缓存文件
     */
    public static boolean isChapterDownloaded(String bookId, String chapterId) {
        // Empty ids cannot name a file, so the method answers false before any path is built.
        if (TextUtils.isEmpty(bookId) || TextUtils.isEmpty(chapterId)) {
            return false;
        }
        try
        {
            // Long.parseLong throws NumberFormatException for a non-numeric bookId; the catch
            // below prints it and falls through to the buildChapterPath check instead of failing.
            String baseDir = DownloadUtils.getOfflineDataPath(Long.parseLong(bookId));
            String bucket = DownloadUtils.bucketIndex(chapterId);
            // With offline dir D and bucket B for chapter 42 this gives D/B/42.txt, the same
            // layout getOfflineFilePath builds.
            String newFormatPath = baseDir + File.separator + bucket + File.separator + chapterId + ".txt";

            if (fileExists(newFormatPath)) {
                return true;
            }

        }catch (Exception e){
            e.printStackTrace();
        }

        // 不存在时回退到 buildChapterPath 路径
        String path = buildChapterPath(bookId, chapterId);
        // Reached when the bucketed file is missing or the id could not be parsed; this is the
        // location writeChapter writes to, so chapters fetched by downloadChapter are found here.
        return fileExists(path);
    }
    /**
     * 根据当前数据状态计算下载按钮的展示文案。
     */
    public static String getDownloadButtonText(Context context, ArrayList<app.download.ui.list.model.entry.item.ChapterItem> chapters, String bookId, MutiDownloadBuyInfo buyInfo)
    {
        // No chapters gives the no-chapters text before any cache entry or price is read.
        if (chapters == null || chapters.size() < 1)
        {
            return context.getResources().getString(R.string.novel_download_list_vip_btn_no_chapters);
        }
        CachedItems cachedItems = downloadStates.get(bookId);
        // Read straight from downloadStates, so unlike getCachedItem no expiry check applies;
        // status 1 lets saleType 2 chapters count as free below.
        boolean isWholeBookCached = cachedItems != null && cachedItems.status == 1;
        // 检查是否所有章节都可免费下载
        boolean allReward = true;
        // A chapter keeps allReward true when its saleType is 4, is 3 with a chargeThreshold of 0,
        // or is 1 or less; saleType 2 passes only while the book's status is 1, and any other case
        // ends the loop. Example: types 1, 4, 2 with status 0 stop at the 2 and give false.
        for (app.download.ui.list.model.entry.item.ChapterItem chapter : chapters) {
            int saleType = chapter.saleType;
            if (saleType == 4) {
                continue;
            } else if (saleType == 3) {
                // chargeThreshold 为 0 时视为免费
                MutiDownloadBuyInfo.BuyChapterDetail chapterDetail = buyInfo == null ? null : buyInfo.chapterDetail;
                if (chapterDetail != null && chapterDetail.chargeThreshold == 0) {
                    continue;
                }
            }
            if (saleType > 2 || (saleType == 2 && !isWholeBookCached)) {
                allReward = false;
                break;
            }
        }
        if (allReward){
            return context.getResources().getString(R.string.novel_download_list_vip_btn_free_download);
        }
        // getCachedItem may remove an expired entry here, in which case isFullBook stays false and
        // the single-chapter texts are chosen.
        CachedItems wholeItem = getCachedItem(bookId);
        boolean  isFullBook= false;
        if (wholeItem != null && wholeItem.wholeFlag == 1) {
            isFullBook= true;
        }

        // Missing buy info, once a chapter that is not free was found, yields the loading text.
        if (buyInfo == null)
        {
            return context.getResources().getString(R.string.novel_download_list_vip_btn_loading);
        }
        MutiDownloadBuyInfo.BuyChapterDetail detail = buyInfo.chapterDetail;
        // A null chapter detail counts as threshold 0, which matches neither branch below, so the
        // method returns an empty string.
        int i = detail == null ? 0 : detail.chargeThreshold;
        // Example: threshold 100 with chargeBeans 150 picks the pay texts, while chargeBeans 80 or
        // exactly 100 picks the charge-and-pay texts; the _whole variants are used when the cached
        // entry has wholeFlag 1.
        if (i > 0 && buyInfo.chargeBeans > i)
        {
            int var = isFullBook ?  R.string.novel_download_list_vip_btn_pay_download_whole: R.string.novel_download_list_vip_btn_pay_download;
            return context.getResources().getString(var);
        }
        else if (i > 0)
        {
            int  resId = isFullBook ?
                    R.string.novel_download_list_vip_btn_charge_pay_download_whole : R.string.novel_download_list_vip_btn_charge_pay_download;
            return context.getResources().getString(resId);
        }
        return "";
    }

    /**
     * 章节文件存在时展示打开阅读器提示 toast；chapterId 为空时取阅读器当前路径中的章节。
     */
    public static void openChapterReader(Context context, String bookId, String chapterId) {
        // With no chapter id, the reader's current book path is used; when it splits on | into
        // exactly two parts the second part becomes the chapter id, otherwise the whole path stays
        // the id.
        if (TextUtils.isEmpty(chapterId))
        {
            chapterId = ReaderManager.getInstance(context).getBookPath();
            String[] split = chapterId.split("\\|");
            if (split.length == 2) {
                chapterId = split[1];
            }
        }
        // Checks only the buildChapterPath location; when that file is absent nothing happens, and
        // the toast uses the SDK's context rather than the one passed in.
        if (hasChapterFile(bookId, chapterId))
        {
            ToastHelper.makeText(NovelSdk.getContext(), R.string.novel_download_chapter_open_reader_toast).show(false);
        }

    }
    // ━━━━━━━━━━ Public query API ━━━━━━━━━━

    /**
     * 判断整本是否已缓存。
     */
    public static boolean isWholeBookCached(String bookId) {
        if (TextUtils.isEmpty(bookId) || downloadStates == null) {
            return false;
        }
        // Goes through getCachedItem, so an expired entry is removed and read as not cached unless
        // loaded is true.
        CachedItems cachedItems = getCachedItem(bookId);
        if (cachedItems == null)
        {
            return false;
        }
        int wholeFlag = cachedItems.wholeFlag;
        return wholeFlag == 1;
    }

    /**
     * 判断单个章节文件是否存在。
     */
    public static boolean hasChapterFile(String bookId, String chapterId) {
        if (TextUtils.isEmpty(bookId) || TextUtils.isEmpty(chapterId)) {
            return false;
        }
        // Only the buildChapterPath location is checked; isChapterDownloaded also tries the
        // bucketed offline file.
        String path = buildChapterPath(bookId, chapterId);
        return fileExists(path);
    }

    /**
     * 获取内部缓存章节列表。
     */
    public static ArrayList<app.download.ui.list.model.entry.item.ChapterItem> getChapterList() {
        // Returns the shared list object itself, so changes the caller makes are seen by every
        // other user of chapterList.
        if (chapterList != null) {
            return chapterList;
        }
        return null;
    }

    /**
     * 替换章节列表；传入 null 时忽略。
     */
    public static void setChapters(ArrayList<app.download.ui.list.model.entry.item.ChapterItem> chapters) {
        if (chapters == null) {
            return;
        }
        // The caller's list becomes the shared queue without a copy, so later edits to it change
        // chapterList too.
        chapterList = chapters;
    }

    // ━━━━━━━━━━ Helpers ━━━━━━━━━━

    /** 构建本地文件路径。 */
    public static String buildChapterPath(String bookId, String chapterId) {
        // Empty ids give an empty path, which fileExists and writeChapter both treat as no file.
        if (TextUtils.isEmpty(bookId) || TextUtils.isEmpty(chapterId)) {
            return "";
        }
        String cacheFile = NovelUtils.getChapterCacheFile(bookId);
        // The chapter file is named by the chapter id under the book's chapter cache path, the
        // same base path hasLocalFile checks.
        return Utils.appendPair(Utils.newBuilder(cacheFile), File.separator, chapterId);
    }

    /** 判断本地文件是否存在。 */
    public static boolean fileExists(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        // Any exception from File, such as a SecurityException, is reported as absent rather than
        // thrown.
        try {
            return new File(path).exists();
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * 判断书籍缓存项的 status 是否为 1。
     */
    public static boolean isBookDownloaded(String bookId) {
        if (downloadStates == null || TextUtils.isEmpty(bookId)) {
            return false;
        }
        // Reads downloadStates directly, so an expired entry still counts here, unlike through
        // getCachedItem.
        CachedItems cachedItems = downloadStates.get(bookId);
        if (cachedItems == null)
        {
            return false;
        }
        int status = cachedItems.status;
        return status == 1;
    }

    /**
     * 将 saleType 为 3 的章节 sourceId 以 | 拼接（末尾不含分隔符）。
     */
    public static String joinChapterKeys(ArrayList<app.download.ui.list.model.entry.item.ChapterItem> chapters) {
        String result = "";
        for (app.download.ui.list.model.entry.item.ChapterItem item : chapters) {
            if (item.saleType == 3) {
                // Each saleType 3 chapter adds its sourceId followed by |; two such chapters a and
                // b build a|b|.
                result = Utils.appendPair(Utils.newBuilder(result), item.sourceId, "|");
            }
        }
        if (!TextUtils.isEmpty(result)) {
            // Cuts the trailing | so a|b| becomes a|b; with no matching chapter the result stays
            // an empty string.
            result = result.substring(0, result.length() - 1);
        }
        return result;
    }

    /**
     * 空实现。
     */
    public static void setChapterListener(String bookId, ReaderCallbacks.ReaderObserver observer) {

    }


    public static void onBookStateChanged(boolean hasAllFree, String bookId) {

    }

    /**
     * 获取缓存的项目；未加载完成时移除并忽略已过期项。
     */
    public static CachedItems getCachedItem(String bookId) {
        if (TextUtils.isEmpty(bookId)) {
            return null;
        }
        // An empty map short-circuits before the lookup.
        if (downloadStates == null || downloadStates.size() <= 0) {
            return null;
        }
        CachedItems cachedItems = downloadStates.get(bookId);
        if (cachedItems == null)
        {
            return null;
        }
        // While loaded is true, entries are returned even when expired.
        if (loaded)
        {
            return cachedItems;
        }
        // An expired entry is removed from downloadStates only; the same object stays in
        // cachedSections, so getCachedItems still returns it.
        boolean isInvalid = cachedItems.isExpired();
        if (isInvalid)
        {
            downloadStates.remove(bookId);
            return  null;
        }
        return cachedItems;
    }

    /**
     * 判断文件缓存状态。
     */
    /** The downloaded chapter file of a book: <offline dir>/<bucket>/<cid>.txt (null for no ids). */
    public static String getOfflineFilePath(String bookId, String chapterId) {
        if (TextUtils.isEmpty(bookId) || TextUtils.isEmpty(chapterId)) {
            return null;
        }
        // Only a non-numeric bookId is caught here; it yields null just as empty ids do.
        try {
            return DownloadUtils.getOfflineDataPath(Long.parseLong(bookId)) + File.separator
                    + DownloadUtils.bucketIndex(chapterId) + File.separator + chapterId + ".txt";
        } catch (NumberFormatException e) {
            return null;
        }
    }

    public static boolean isCachedFlag(String bookId) {
        if (TextUtils.isEmpty(bookId)) {
            return false;
        }
        // A book with no entry in fileExistsCache reads as false; otherwise the stored flag is
        // returned.
        if (fileExistsCache == null || !fileExistsCache.containsKey(bookId)) {
            return false;
        }
        return fileExistsCache.get(bookId);
    }

    public static boolean isCurrentBook(String bookId)
    {
        // An empty currentBookId matches no book; otherwise the ids are compared ignoring case.
        if (TextUtils.isEmpty(bookId) || TextUtils.isEmpty(currentBookId) )
        {
            return false;
        } else
        {
            return bookId.equalsIgnoreCase(currentBookId);
        }
    }

    public static boolean isAvailableStatus(app.download.ui.list.model.entry.item.ChapterItem item)
    {
        if (item == null)
        {
            return false;
        }
        int i = item.saleType;
        // saleType 5 through 9 are unavailable; every other value, including 0 and negatives,
        // counts as available.
        return i != 5 && i != 6 && i != 7 && i != 8 && i != 9;
    }

    /** 仅在未设置当前书籍时追加章节。 */
    public static void addChapterIfCurrent(app.download.ui.list.model.entry.item.ChapterItem item)
    {
        if (item == null)
        {
            return;
        }
        // With a current book set the item is dropped without notice, and no duplicate check is
        // made, unlike startDownload.
        if (!hasCurrentBook())
        {
            chapterList.add(item);
        }
    }
    public static boolean hasCurrentBook()
    {
        return !TextUtils.isEmpty(currentBookId);
    }

    /**
     * 判断本地文件缓存。
     */
    public static boolean hasLocalFile(String bookId) {
        if (TextUtils.isEmpty(bookId)) {
            return false;
        }
        // parseLongSafe keeps a non-numeric id from throwing; the book counts as local when
        // NovelUtils reports it downloaded or when its chapter cache path exists on disk.
        long longVar = NovelUtils.parseLongSafe(bookId);
        if (NovelUtils.isBookDownloaded(longVar)) {
            return true;
        }
        String chapterCacheFile = NovelUtils.getChapterCacheFile(bookId);
        return fileExists(chapterCacheFile);
    }

    /**
     * 从书籍状态缓存中移除指定书籍。
     */
    public static void removeCachedItem(String bookId) {
        if (TextUtils.isEmpty(bookId)) {
            return;
        }
        // Only downloadStates is cleared; cachedSections keeps its entry for the book.
        HashMap<String, CachedItems> states = downloadStates;
        if (states != null) {
            states.remove(bookId);
        }
    }

    public static String logTag = TAG;
    /** Chapters chosen for download, by chapter id (the adapter refills it before a pass). */
    public static final Map<String, app.download.ui.list.model.entry.item.ChapterItem> downloadMap = new ConcurrentHashMap<>();
    /** Chapters the download thread works through. */
    public static volatile ArrayList<app.download.ui.list.model.entry.item.ChapterItem> chapterItems = new ArrayList<>();
    public static final Map<String, Boolean> chapterFreeMap = new ConcurrentHashMap<>();
    /** Runs once the download started from the book detail is queued. */
    public static Runnable detailCallback;
    public static Runnable pendingTask;
    /** Sections of each book's catalog, cut into download groups. */
    public static final Map<String, CachedItems> cachedSections = new ConcurrentHashMap<>();
    public static NovelDownloadManager instance;

    /**
     * The class is abstract, so the instance is an empty anonymous subclass; all state is static,
     * so every instance sees the same data.
     */
    public static NovelDownloadManager getInstance() {
        if (instance == null) {
            instance = new NovelDownloadManager() {
            };
        }
        return instance;
    }

    /**
     * The same list object as chapterList, not a copy.
     */
    public static ArrayList<app.download.ui.list.model.entry.item.ChapterItem> getDownloadQueue() {
        return chapterList;
    }

    /**
     * Returns chapterItems, the list startDownload also fills and cancelDownload clears.
     */
    public static ArrayList<app.download.ui.list.model.entry.item.ChapterItem> currentChapters() {
        return chapterItems;
    }

    public static CachedItems getCachedItems(String bookId) {
        // Reads cachedSections, which getCachedItem's expiry removal does not touch; a null id is
        // answered with null because ConcurrentHashMap rejects null keys.
        return bookId == null ? null : cachedSections.get(bookId);
    }

    /**
     * Stores one object in both maps, so a change through either, such as updateVipState setting
     * status, shows in both; items and bookId must be non-null, and the timestamp is reset to now.
     */
    public static void putCachedItems(String bookId, CachedItems items) {
        items.bookId = bookId;
        items.timestamp = System.currentTimeMillis();
        cachedSections.put(bookId, items);
        downloadStates.put(bookId, items);
    }

    /** A chapter can be downloaded unless it is not for sale to this user (one on disk stays downloadable). */
    public static boolean isDownloadable(app.download.ui.list.model.entry.item.ChapterItem chapter) {
        // Only STATUS_CANT_NOT_CHECK, which buildSections sets on locked chapters, excludes a
        // chapter; a null chapter is not downloadable.
        return chapter != null && chapter.downloadStatus != DownloadStatus2.STATUS_CANT_NOT_CHECK;
    }

    /**
     * Same test as isWholeBookCached, through getCachedItem with its expiry rule.
     */
    public static boolean isWholeBuyBook(String bookId) {
        CachedItems items = getCachedItem(bookId);
        return items != null && items.wholeFlag == 1;
    }

    /** Queues one chapter; the download thread fetches the queued chapters in order. */
    public static void startDownload(app.download.ui.list.model.entry.item.ChapterItem chapter) {
        if (chapter == null || TextUtils.isEmpty(chapter.chapterId)) {
            return;
        }
        // Each list is checked on its own, so a chapter already in one queue is still added to the
        // other; contains relies on the item's equals.
        if (!chapterList.contains(chapter)) {
            chapterList.add(chapter);
        }
        if (!chapterItems.contains(chapter)) {
            chapterItems.add(chapter);
        }
    }

    public static Object getTask(String source) {
        // Finds chapters registered by buildSections, keyed by chapterId, which equals the cid
        // there.
        return TextUtils.isEmpty(source) ? null : chapterByKey.get(source);
    }

    public static void updateTask(String source) {
        app.download.ui.list.model.entry.item.ChapterItem item = chapterByKey.get(source);
        // Marks the registered chapter downloaded only when its file exists at the
        // buildChapterPath location; a missing chapter or file leaves the status unchanged.
        if (item != null && hasChapterFile(item.bookId, item.chapterId)) {
            item.downloadStatus = DownloadStatus2.STATUS_DOWNLOADED;
        }
    }

    /** After a VIP change the cached sections of the book no longer tell what is free. */
    public static void updateVipState(boolean vip, String bookId) {
        // A missing or expired entry is left alone; the entry object is shared with
        // cachedSections, so the new status shows there too.
        CachedItems items = getCachedItem(bookId);
        if (items != null) {
            items.status = vip ? 1 : 0;
        }
    }

    public void cancelDownload(Context context, String gid) {
        // context and gid are not read: both queues are emptied for every book, not just one.
        chapterList.clear();
        chapterItems.clear();
        pendingCount = 0;
        // Counting down releases a thread waiting on a latch of count one; clearing the field
        // keeps a later cancel from counting down the same latch again.
        if (initLatch != null) {
            initLatch.countDown();
            initLatch = null;
        }
    }

    // ---- the download list's catalog and the chapter download

    /** Chapters per group row of the download list. */
    public static final int SECTION_SIZE = 50;
    /** How long one chapter's answer is waited for. */
    public static final long CHAPTER_TIMEOUT_MS = 15000L;

    /**
     * Loads the book's catalog (novel API "chapter") for the download list: one row per chapter (cid, title, index,
     * price), a chapter that must be bought and was not marked not downloadable (STATUS_CANT_NOT_CHECK). The
     * sections are kept (putCachedItems); onLoaded / onFailed run on the main thread.
     */
    public static void loadCatalog(final String bookId, final Runnable onLoaded, final Runnable onFailed) {
        // Callbacks are posted to a Handler on the main looper, so they run on the main thread
        // whatever thread the task answers on.
        final android.os.Handler main = new android.os.Handler(android.os.Looper.getMainLooper());
        long gid = NovelUtils.parseLongSafe(bookId);
        // A parsed id of 0 or less fails at once without sending a request.
        if (gid <= 0) {
            if (onFailed != null) {
                main.post(onFailed);
            }
            return;
        }
        app.novel.sync.ChapterTask task = new app.novel.sync.ChapterTask(gid, "");
        task.fromAction = "download";
        // onResult is the success path; execute posts onFailed, so it serves as the failure path.
        task.listener = new app.novel.sync.AdTaskHolder.ResultListener() {
            @Override
            public void onResult(Object result) {
                // Anything but a Catalog, or a Catalog with null items, counts as failure.
                java.util.List<app.novel.model.CatalogItem> items = result instanceof app.novel.model.Catalog
                        ? ((app.novel.model.Catalog) result).getItems() : null;
                if (items == null) {
                    if (onFailed != null) {
                        main.post(onFailed);
                    }
                    return;
                }
                // Sections are stored before onLoaded is posted, so the callback can read them
                // through getCachedItems or getCachedItem.
                putCachedItems(bookId, buildSections(bookId, items));
                if (onLoaded != null) {
                    main.post(onLoaded);
                }
            }

            @Override
            public void execute() {
                if (onFailed != null) {
                    main.post(onFailed);
                }
            }
        };
        // executeAsync returning false means the task did not start, so onFailed is posted right
        // away.
        if (!task.executeAsync() && onFailed != null) {
            main.post(onFailed);
        }
    }

    /** The download list's rows of a catalog. */
    public static CachedItems buildSections(String bookId, java.util.List<app.novel.model.CatalogItem> items) {
        // Every chapter is also put into chapterByKey, replacing any earlier entry with the same
        // cid, so getTask and updateTask find the newest catalog's objects.
        CachedItems cached = new CachedItems();
        cached.chapters = new ArrayList<>();
        cached.pageSize = SECTION_SIZE;
        cached.bookId = bookId;
        boolean allOpen = true;
        for (int i = 0; i < items.size(); i++) {
            app.novel.model.CatalogItem item = items.get(i);
            app.download.ui.list.model.entry.item.ChapterItem chapter = new app.download.ui.list.model.entry.item.ChapterItem();
            chapter.title = item.getTitle();
            chapter.cid = item.getCid();
            chapter.chapterId = item.getCid();
            chapter.sourceId = item.getCid();
            chapter.bookId = bookId;
            chapter.index = i;
            // Example: free "0" with purchase 0 is locked and gets saleType 2; free "0" with
            // purchase 1 gets 4; free "1" with purchase 0 gets 1.
            boolean locked = "0".equals(item.getFree()) && item.getPurchase() == 0;
            // sale types the list's select-all knows: 1 free, 2 for sale (not bought), 4 bought
            chapter.saleType = locked ? 2 : (item.getPurchase() == 1 ? 4 : 1);
            chapter.subtitle = locked ? "未购买" : "";
            chapter.beanPrice = locked ? 10 : 0;
            if (locked) {
                // isDownloadable reads this status as not downloadable.
                chapter.downloadStatus = DownloadStatus2.STATUS_CANT_NOT_CHECK;
                allOpen = false;
            }
            chapterByKey.put(chapter.chapterId, chapter);
            cached.chapters.add(chapter);
        }
        // status 1 means every chapter was free or bought; an empty catalog also gives 1.
        cached.status = allOpen ? 1 : 0;
        return cached;
    }

    /**
     * Fetches one chapter (novel API "content") and keeps its text at buildChapterPath(bookId, cid). Blocks the
     * calling (download) thread until the answer or the timeout. False when the chapter could not be fetched or is
     * not readable by this reader (status_code other than 100): nothing is written then.
     */
    public static boolean downloadChapter(String bookId, app.download.ui.list.model.entry.item.ChapterItem chapter) {
        // sourceId is preferred; buildSections sets it and chapterId to the same cid.
        final String cid = chapter.sourceId != null ? chapter.sourceId : chapter.chapterId;
        long gid = NovelUtils.parseLongSafe(bookId);
        if (gid <= 0 || TextUtils.isEmpty(cid)) {
            return false;
        }
        // The latch and one-slot array carry the task's answer from its callback thread back to
        // this blocked thread.
        final CountDownLatch done = new CountDownLatch(1);
        final Object[] answer = new Object[1];
        app.novel.sync.ChapterContentTask task = new app.novel.sync.ChapterContentTask(gid, null, cid, false);
        task.fromAction = "download";
        task.listener = new app.novel.sync.AdTaskHolder.ResultListener() {
            @Override
            public void onResult(Object result) {
                answer[0] = result;
                done.countDown();
            }

            @Override
            public void execute() {
                // Releases the latch with answer[0] still null, which the instanceof check below
                // turns into false.
                done.countDown();
            }
        };
        // A task that did not start returns false at once rather than waiting out the timeout.
        if (!task.executeAsync()) {
            return false;
        }
        try {
            // After CHAPTER_TIMEOUT_MS (15 seconds) without an answer the method gives up; a late
            // answer then only fills the abandoned array.
            if (!done.await(CHAPTER_TIMEOUT_MS, java.util.concurrent.TimeUnit.MILLISECONDS)) {
                return false;
            }
        } catch (InterruptedException e) {
            // Restores the interrupt flag so the download thread's caller can still see the
            // interruption.
            Thread.currentThread().interrupt();
            return false;
        }
        if (!(answer[0] instanceof app.novel.model.ChapterInfo)) {
            return false;
        }
        app.novel.model.ChapterInfo info = (app.novel.model.ChapterInfo) answer[0];
        // Only status 100 with non-empty content is written.
        if (info.getStatus() != 100 || TextUtils.isEmpty(info.getContent())) {
            return false;
        }
        // The write's result is returned, so a failed file write also reports false.
        return writeChapter(bookId, cid, info.getTitle(), info.getContent());
    }

    /** Keeps a chapter's text: first line the title, then the content. */
    public static boolean writeChapter(String bookId, String cid, String title, String content) {
        // An empty path, which comes from an empty id, writes nothing.
        String path = buildChapterPath(bookId, cid);
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        File file = new File(path);
        // Text goes to a .tmp file beside the target first.
        File tmp = new File(path + ".tmp");
        try {
            File dir = file.getParentFile();
            // A missing parent directory is created; if that fails nothing is written.
            if (dir != null && !dir.exists() && !dir.mkdirs()) {
                return false;
            }
            java.io.FileOutputStream out = new java.io.FileOutputStream(tmp);
            try {
                // readChapter relies on this format: the title, empty when null, up to the first
                // newline, then the content, encoded as UTF-8.
                out.write(((title == null ? "" : title) + "\n" + content).getBytes("UTF-8"));
            } finally {
                out.close();
            }
            // written whole, then renamed: an interrupted download leaves no half chapter
            return tmp.renameTo(file);
        } catch (java.io.IOException e) {
            // On a write error the partial temp file is deleted and the chapter counts as not
            // downloaded.
            tmp.delete();
            return false;
        }
    }

    /** A downloaded chapter's {title, content}, or null when it is not on the device. */
    public static String[] readChapter(String bookId, String cid) {
        String path = buildChapterPath(bookId, cid);
        // An absent file, including the empty path from empty ids, gives null.
        if (!fileExists(path)) {
            return null;
        }
        try {
            byte[] bytes = java.nio.file.Files.readAllBytes(new File(path).toPath());
            String text = new String(bytes, "UTF-8");
            // Splits at the first newline only: a file T, line1, line2 on three lines gives title
            // T and content line1 plus newline plus line2; a file without a newline gives the
            // whole text as title and empty content.
            int nl = text.indexOf('\n');
            return nl < 0 ? new String[]{text, ""} : new String[]{text.substring(0, nl), text.substring(nl + 1)};
        } catch (java.io.IOException e) {
            return null;
        }
    }
}

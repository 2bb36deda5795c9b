/*
 * Loads a novel's chapter catalog and chapter text for the reader and reports the results through
 * the ChapterListener callbacks, ReaderManager's LoadResult objects and an optional
 * CatalogCallback. The catalog state lives in static fields shared by every instance: chapterList,
 * catalog, catalogFailed, currentBookId, isReloading and the ChapterInfo cache. preloadChapter
 * fills that state from memory, a local catalog file, a local txt file or the server through
 * loadCatalogFromServer. notifyCatalogLoadFinished then reports the outcome.
 * onLoadOrganizedChapter serves a single chapter by trying offline files, the txt file, in-memory
 * caches and downloaded chapters before it starts a network ChapterContentTask.
 * checkChapterContentCacheValidation turns a fetched ChapterInfo into a result and keeps a
 * timestamp file for the CDN content cache.
 */
package com.baidu.searchbox.story;

import bridge.impl.NovelSdk;
import app.common.thread.TaskRunner;
import app.encoding.util.Utils;
import app.common.text.util.StringHelper;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.List;

import org.geometerplus.fbreader.Paths;
import org.json.JSONException;
import org.json.JSONObject;

import app.reader.data2.BookInfo;
import app.reader.data2.BookPage;
import app.reader.data2.ChapterListener;
import app.reader.data2.ChapterSection;
import app.reader.data2.ClickRecord;
import app.reader.data2.PromoBookPage;
import app.reader.data2.ReaderManager;
import app.reader.data2.StatParams;
import app.common.log.LogUtils;
import app.discovery.novel.listener.ReaderPerformanceReporter;
import app.reader.data.ChapterCache;
import app.novel.db.BookDataStore;
import novel.download.manager.NovelDownloadManager;
import app.toast.ui.ToastHelper;
import app.novel.reader.ChapterCatalogManager;
import app.novel.reader.chapter.ChapterContentCallback;
import app.novel.reader.ChapterList;
import app.novel.reader.ChapterLoader;
import app.novel.reader.ChapterRequestCallback;
import app.novel.reader.ChapterRequestCallback2;
import app.novel.reader.ChapterPrefetchCallback;
import app.novel.reader.DownloadUtils;
import app.novel.reader.NovelBookInfo;
import app.novel.util.NovelUtils;
import app.novel.reader.PageLoadCallback;
import app.novel.reader.DataReadyRunnable;
import app.novel.reader.ProgressSaveTask;
import app.novel.reader.ResourceListCallback;
import app.novel.reader.StringCache;
import app.novel.reader.TextChapter;
import app.ads.NovelAdRepository;
import app.novel.freeadauth.AuthTipsUtil;
import app.novel.story.reader.model.BookCatalog;
import app.novel.model.CatalogItem;
import app.novel.model.ChapterInfo;
import app.novel.story.reader.model.LocalTxtBook;
import app.novel.model.Notice;
import app.novel.model.AbstractReaderModel;
import app.novel.sync.ChangeSourceTask;
import app.novel.sync.ChapterContentTask;
import app.novel.sync.ChapterTask;
import app.novel.utils.NovelActivityUtils;
import app.novel.utils.ResultListener;
import app.cache2.LoadResult;
import app.lastpage.LastPageHelper;

/**
 * The instance methods answer reader requests identified by a requestId and reply through
 * ReaderManager.getInstance(appContext). Catalog state is static, so all instances see the same
 * single current book. Loading a second book replaces the state of the first.
 */
public class DataServiceCallbackImpl implements ChapterListener {
    /**
     * The current catalog as the reader's section, or null when none is loaded. preloadChapter
     * reuses it only when its sectionId equals the decimal string of the requested gid, and
     * notifyCatalogLoadFinished hands it to listeners.
     */
    public static ChapterSection chapterList;
    /**
     * Set by prefetchChapterContent to the id of page 0. onLoadOrganizedChapter serves the
     * chapterInfoCache entry under this id only when the requested record has the same chapterId.
     */
    public static String currentChapterId;
    /**
     * Read by notifyCatalogLoadFinished to choose between onLoadSuccess and onLoadFail. It is set
     * before every notify.
     */
    public static boolean catalogFailed;
    /**
     * The reader's request id for the open book, set by onLoadOrganizedCatalog or setBookId.
     * notifyCatalogLoadFinished notifies ReaderManager only when it is above zero, and
     * preloadChapter resets it to -1 unless a reload is in progress.
     */
    public static long currentBookId = -1L;
    /**
     * Set to true before each server catalog fetch and after a server catalog is merged, and
     * cleared by every notifyCatalogLoadFinished. While it is true, preloadChapter keeps
     * currentBookId, and onLoadOrganizedCatalog reruns preloadChapter with the "reload" action.
     */
    public static boolean isReloading;
    /**
     * The BookCatalog read from local storage by preloadChapter or loadCatalogFromServer. It is
     * null while a new book is being loaded.
     */
    public static BookCatalog catalog;
    /**
     * Holds the updateTime argument of the last preloadChapter call that did not reuse the
     * in-memory catalog. A later call with a positive, different updateTime forces a reload; a
     * stored value of zero or less never does.
     */
    public static long catalogGid;
    public static final boolean DEBUG = NovelSdk.isDebug;
    /**
     * ChapterInfo objects keyed by chapter id or by statParams.id. This file only reads and clears
     * the map; preloadChapter empties it whenever the catalog is rebuilt.
     */
    public static HashMap<String, ChapterInfo> chapterInfoCache = new HashMap<>();
    /**
     * Allows the pay-status toast at most once until it is set again. onLoadOrganizedChapter
     * clears it when the toast is shown, and setShowPayTip can set it back.
     */
    public boolean showPayTip = true;
    /**
     * Always the application context taken in the constructor. It is used for every ReaderManager
     * lookup and toast in the instance methods.
     */
    public Context appContext;

    /**
     * Builds a reader record from an in-memory ChapterInfo. It returns null unless the chapter id,
     * the trimmed title and the raw content are all non-empty. The free flag is copied from the
     * requesting record, and the stat JSON marks use_native_cache false, because the content comes
     * from memory rather than from the native cache files.
     */
    public static ClickRecord buildCachedChapter(String chapterKey, ClickRecord record, ChapterInfo info) {
        String freeFlag = record.flag;
        String chapterId = info.getChapterId();
        String title = info.getTitle();
        String rawContent = info.getContent();
        if (!TextUtils.isEmpty(chapterId) && !TextUtils.isEmpty(title.trim()) && !TextUtils.isEmpty(rawContent)) {
            String content = NovelUtils.cleanContent(rawContent);
            // Every chapter body handed to the reader ends in CRLF; for example, cleaned text
            // "abc" becomes "abc\r\n", while "abc\r\n" is left unchanged.
            if (!content.endsWith("\r\n")) {
                content = StringHelper.concat(content, "\r\n");
            }
            String statJson;
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("use_native_cache", false);
                jsonObject.put("cid", chapterKey);
                jsonObject.put("status_code", String.valueOf(info.getStatusCode()));
                statJson = jsonObject.toString();
            } catch (JSONException e) {
                e.printStackTrace();
                statJson = "";
            }
            ClickRecord cachedRecord = new ClickRecord(chapterKey, title, content, statJson);
            cachedRecord.flag = freeFlag;
            return cachedRecord;
        }
        return null;
    }

    public static String refreshBookState(DataServiceCallbackImpl host, long gid) {
        Context context = host.appContext;
        Utils.isEnabled();
        return null;
    }

    /**
     * Reads the local catalog, then fetches the server catalog with an asynchronous ChapterTask
     * and merges the two. The listener is told the outcome through notifyCatalogLoadFinished,
     * either from the task callbacks or at once when the task cannot start. When oldFormat is
     * false, the merged catalog is also written back to disk.
     */
    public static void loadCatalogFromServer(int mode, long gid, String updateTime, int apiVersion, String fromAction,
            CatalogCallback catalogListener, boolean oldFormat) {
        LogUtils.logDebugWithTag("ReaderStart", "s2:onReaderStart()-loadCatalogFromServer() start");
        // The local catalog is captured in localCatalog at call time, so the merge in onResult
        // uses this snapshot even if the static field is replaced while the request is in flight.
        BookCatalog localCatalog = DataServiceCallbackImpl.catalog = NovelUtils.loadCatalogWithFallback(String.valueOf(gid));
        ChapterTask task = new ChapterTask(gid, "");
        long startTime = System.currentTimeMillis();
        if (!TextUtils.isEmpty(fromAction)) {
            task.fromAction = fromAction;
        }
        Context context = NovelSdk.getAppContext();
        task.listener = new ResultListener() {
            @Override
            public void execute() {
                ReaderPerformanceReporter.reportReaderVelocity("request_return", "chapter",
                        "" + (System.currentTimeMillis() - startTime),
                        StringHelper.appendLong(new StringBuilder(), gid, ""), "");
                DataServiceCallbackImpl.catalogFailed = true;
                if (mode == 4
                        && (DataServiceCallbackImpl.chapterList = DataServiceCallbackImpl.loadTxtChapterList())
                        != null) {
                    DataServiceCallbackImpl.catalogFailed = false;
                }
                DataServiceCallbackImpl.notifyCatalogLoadFinished(context, catalogListener, true);
                LogUtils.logDebugWithTag("ReaderStart", "s2:loadCatalogFromServer() net exception");
            }

            @Override
            public void onResult(Object result) {
                BookCatalog serverCatalog = (BookCatalog) result;
                ReaderPerformanceReporter.reportReaderVelocity("request_return", "chapter",
                        "" + (System.currentTimeMillis() - startTime),
                        StringHelper.appendLong(new StringBuilder(), gid, ""), "");
                // When the server sends a full update, the stored catalog file is deleted before
                // merging, except for apiVersion 2 requests.
                if (serverCatalog != null && serverCatalog.isUpdateAll() && apiVersion != 2) {
                    NovelUtils.deleteCatalog("" + gid);
                }
                if (serverCatalog != null) {
                    // The server items are merged into the local snapshot. The result is named
                    // after the gid, which is the name preloadChapter also gives catalogs that
                    // lack one.
                    BookCatalog merged = NovelUtils.mergeCatalog(localCatalog, "", serverCatalog, apiVersion, true,
                            serverCatalog.isCompleted(), false);
                    merged.setName(String.valueOf(gid));
                    LogUtils.logDebugWithTag("ReaderStart",
                            "s2:loadCatalogFromServer() onSuccess - isUpdateAll:" + serverCatalog.isUpdateAll());
                    LogUtils.logDebugWithTag("updateCatalog", "update mResultCatalog from server");
                    // chapterList is replaced before the notify because notifyCatalogLoadFinished
                    // reads it to build the success callbacks.
                    DataServiceCallbackImpl.setChapterList(NovelUtils.transferCatalog(merged));
                    LogUtils.logDebugWithTag("ReaderStart",
                            "s2:loadCatalogFromServer() onSuccess - transferCatalog:");
                    DataServiceCallbackImpl.notifyCatalogLoadFinished(context, catalogListener, true);
                    // With oldFormat false, the merged catalog is saved through
                    // writeBookDirectory. preloadChapter passes needRefresh here, so a book that
                    // needs refreshing skips the save.
                    if (!oldFormat) {
                        DataServiceCallbackImpl.writeBookDirectory(merged, "" + gid);
                    }
                    String serverUpdateTime = serverCatalog.getUpdateTime();
                    // Set again after the notify cleared it, so the next onLoadOrganizedCatalog
                    // reruns preloadChapter and picks up the new catalog.
                    DataServiceCallbackImpl.isReloading = true;
                    LogUtils.logDebugWithTag("updateCatalog",
                            "notify reader to reload catalog, reload=true");
                    BookCatalog currentCatalog = DataServiceCallbackImpl.catalog;
                    // The server update time is compared with the static catalog. If there is no
                    // catalog or the times differ, an empty "reload" preference is written.
                    if (currentCatalog == null || !TextUtils.equals(serverUpdateTime, currentCatalog.getUpdateTime())) {
                        StringHelper.putPreference("reload", "");
                    }
                    // Only page 0 is prefetched, and only when no ChapterInfo is cached yet, so a
                    // catalog refresh does not repeat a fetch that already happened.
                    if (DataServiceCallbackImpl.getChapterList() != null
                            && DataServiceCallbackImpl.chapterInfoCache.size() == 0) {
                        DataServiceCallbackImpl.prefetchChapterContent(gid);
                    }
                }
            }
        };
        task.updateTime = updateTime;
        // executeAsync returns false when the task could not be started. The failure is then
        // reported at once, because neither callback will run.
        if (!task.executeAsync()) {
            DataServiceCallbackImpl.catalogFailed = true;
            notifyCatalogLoadFinished(context, catalogListener, true);
        }
    }

    /**
     * Decides where the catalog comes from: reuse in memory, the local txt file for mode 4, the
     * local catalog file followed by an incremental server update, or a full server fetch. Every
     * path except the incremental one ends in notifyCatalogLoadFinished or loadCatalogFromServer;
     * the incremental one notifies first and then starts its task. catalogFailed is reset to false
     * before any loading, so the callbacks read this call's outcome.
     */
    public static void preloadChapter(long gid, int mode, String fromAction, long updateTime,
            CatalogCallback catalogListener) {
        // A negative gid cannot name a book. It is reported with code -108 and the listener is
        // told the load failed.
        if (gid < 0L) {
            ReaderPerformanceReporter.reportReadError("-108", "gid < 0 error", StringHelper.longToString(gid, ""), "");
            catalogFailed = true;
            notifyCatalogLoadFinished(NovelSdk.getAppContext(), catalogListener, true);
            return;
        }
        catalogFailed = false;
        boolean useMemoryCatalog;
        try {
            // The catalog in memory is reused only for the same gid. Example: sectionId "123", gid
            // 123, updateTime 5: catalogGid 5 or 0 means reuse, while catalogGid 4 means reload.
            // The try block makes any exception fall back to a reload.
            if (chapterList != null && String.valueOf(gid).equals(chapterList.sectionId)) {
                if (updateTime > 0L) {
                    long cachedVersion = catalogGid;
                    useMemoryCatalog = !(cachedVersion > 0L && cachedVersion != updateTime);
                } else {
                    useMemoryCatalog = true;
                }
            } else {
                useMemoryCatalog = false;
            }
        } catch (Throwable e) {
            e.printStackTrace();
            useMemoryCatalog = false;
        }
        if (useMemoryCatalog) {
            LogUtils.logDebugWithTag("ReaderStart", "use catalog in memory");
            notifyCatalogLoadFinished(NovelSdk.getAppContext(), catalogListener, true);
            return;
        }
        // The new version is recorded before loading, so the next call compares against it.
        catalogGid = updateTime;
        LogUtils.logDebugWithTag("ReaderStart", "s1:onReaderStart()-preloadChapter()");
        // During a reload currentBookId is kept, so the final notify still reaches the reader's
        // open book.
        if (!isReloading) {
            currentBookId = -1L;
        }
        // All catalog and chapter caches, including the ChapterCache singleton, are dropped so
        // that nothing from the previous book or version is served.
        DataServiceCallbackImpl.catalog = null;
        chapterList = null;
        chapterInfoCache.clear();
        ChapterCache.getInstance().clear();
        Context context = NovelSdk.getAppContext();
        // Mode 4 books are built from the local txt file only and never touch the server here. A
        // null list is reported as error -109 and as a failed load.
        if (mode == 4) {
            chapterList = loadTxtChapterList();
            chapterInfoCache.clear();
            String message;
            if (chapterList != null) {
                message = "s1:onReaderStart()-preloadChapter()\uff0dnotifyCatalogLoadFinished() txt";
            } else {
                ReaderPerformanceReporter.reportReadError("-109", "txt create catalog error", StringHelper.longToString(gid, ""), "");
                catalogFailed = true;
                message = "s1:onReaderStart()-preloadChapter()\uff0dtxt loadCatalog error";
            }
            LogUtils.logDebugWithTag("ReaderStart", message);
            notifyCatalogLoadFinished(context, catalogListener, true);
            return;
        }
        // needRefresh decides whether the local catalog may be used as it is. It is also passed to
        // loadCatalogFromServer as oldFormat, so a refreshed catalog is not written back to disk.
        AbstractReaderModel shelfBook = BookDataStore.getInstance().findBook(gid);
        boolean needRefresh = BookDataStore.getInstance().needsRefresh(shelfBook);
        LogUtils.logDebugWithTag("ReaderStart",
                "s1-1:onReaderStart()-preloadChapter()\uff0dloadBookDirectoryFromFile() start");
        long readStartTime = System.currentTimeMillis();
        DataServiceCallbackImpl.catalog = NovelUtils.loadCatalogWithFallback("" + gid);
        ReaderPerformanceReporter.reportReaderVelocity("start_reader_s2", "load_local_directory",
                "" + (System.currentTimeMillis() - readStartTime), StringHelper.longToString(gid, ""), "");
        LogUtils.logDebugWithTag("ReaderStart",
                "s1-1:onReaderStart()-preloadChapter()\uff0dloadBookDirectoryFromFile() end");
        // In external night mode, a book with no local catalog goes straight to a full server
        // fetch with apiVersion 2 and an empty update time.
        if (NovelActivityUtils.isExternalNightMode() && DataServiceCallbackImpl.catalog == null) {
            LogUtils.logDebugWithTag("ReaderStart", "update catalog from server reload=true");
            isReloading = true;
            ReaderPerformanceReporter.forceUpdate = true;
            loadCatalogFromServer(mode, gid, "", 2, fromAction, catalogListener, needRefresh);
            return;
        }
        String catalogUpdateTime;
        int apiVersion;
        // The local catalog is used only when no refresh is needed and the file loaded. Otherwise
        // the code falls through to the full server fetch with an empty update time and apiVersion
        // 0.
        if (!needRefresh && DataServiceCallbackImpl.catalog != null) {
            // A book counts as offline when it is downloaded or stored locally. This changes how a
            // mode-2 first item is handled below.
            boolean hasOfflineBook = NovelUtils.isBookDownloaded(gid) ? true : NovelUtils.hasLocalBook(gid);
            BookCatalog localCatalog = DataServiceCallbackImpl.catalog;
            if (localCatalog != null && TextUtils.isEmpty(localCatalog.getName())) {
                DataServiceCallbackImpl.catalog.setName(String.valueOf(gid));
            }
            Notice.newBuilder();
            BookCatalog itemsCatalog = DataServiceCallbackImpl.catalog;
            List<CatalogItem> items;
            if (itemsCatalog == null) {
                items = null;
            } else {
                items = itemsCatalog.getItems();
            }
            // An empty or missing item list falls through to the full server fetch with an empty
            // update time and apiVersion 0.
            if (items != null && items.size() > 0) {
                CatalogItem firstItem = items.get(0);
                String lastChapterId;
                // A first item in mode 2 on a book that is not offline asks the server with no
                // update time and no last chapter id.
                if (firstItem != null && firstItem.getMode() == 2 && !hasOfflineBook) {
                    if (DEBUG) {
                        Log.d("DataServiceCallbackImpl", "appendMod NOVEL_MOD_REPLACE ");
                    }
                    catalogUpdateTime = "";
                    lastChapterId = "";
                    apiVersion = 0;
                } else {
                    BookCatalog sourceCatalog = DataServiceCallbackImpl.catalog;
                    // A changed source also requests everything, but with apiVersion 2.
                    if (sourceCatalog != null
                            && NovelUtils.isSourceChanged(sourceCatalog.getSourceInfo(), context)) {
                        catalogUpdateTime = "";
                        lastChapterId = "";
                        apiVersion = 2;
                    } else {
                        BookCatalog completedCatalog = DataServiceCallbackImpl.catalog;
                        // A completed catalog asks for changes after its last chapter id with
                        // apiVersion 0. An unfinished one asks with apiVersion 2 and no chapter
                        // id; both send the catalog's own update time.
                        if (completedCatalog != null && completedCatalog.isCompleted()) {
                            BookCatalog lastCatalog = DataServiceCallbackImpl.catalog;
                            lastChapterId = lastCatalog != null ? lastCatalog.getLastChapterId() : "";
                            apiVersion = 0;
                        } else {
                            lastChapterId = "";
                            apiVersion = 2;
                        }
                        BookCatalog timeCatalog = DataServiceCallbackImpl.catalog;
                        if (timeCatalog != null) {
                            catalogUpdateTime = timeCatalog.getUpdateTime();
                        } else {
                            catalogUpdateTime = "";
                        }
                    }
                }
                LogUtils.logDebugWithTag("ReaderStart",
                        "s1-2:onReaderStart()-preloadChapter()\uff0dtransferCatalog() start");
                // The local catalog becomes the reader's section, and page 0 is prefetched before
                // the listener is told.
                chapterList = NovelUtils.transferCatalog(DataServiceCallbackImpl.catalog);
                prefetchChapterContent(gid);
                LogUtils.logDebugWithTag("ReaderStart",
                        "s1:onReaderStart()-preloadChapter()\uff0dtransferCatalog() end");
                // mode is never 4 here because mode 4 returned earlier, so only a null chapterList
                // from transferCatalog blocks this path.
                if (mode != 4 && chapterList != null) {
                    LogUtils.logDebugWithTag("ReaderStart",
                            "s1:onReaderStart()-preloadChapter()\uff0dnotifyCatalogLoadFinished()");
                    // The listener gets the local catalog at once. The ChapterTask that follows
                    // only updates it incrementally through ChapterRequestCallback2, and the
                    // method returns without a full server fetch.
                    notifyCatalogLoadFinished(context, catalogListener, true);
                    BookInfo catalogBook = new BookInfo();
                    catalogBook.gid = StringHelper.longToString(gid, "");
                    // Offline handling is requested when the first item is in mode 2 or has a
                    // non-zero flag.
                    boolean needLocalOffline = firstItem != null
                            && (firstItem.getMode() == 2 || firstItem.getFlag() != 0);
                    ChapterTask task = new ChapterTask(NovelUtils.parseGid(catalogBook.gid), null);
                    long startTime = System.currentTimeMillis();
                    if (!TextUtils.isEmpty(fromAction)) {
                        task.fromAction = fromAction;
                    }
                    String chapterId;
                    task.listener = new ChapterRequestCallback2(startTime, catalogBook, null, needLocalOffline,
                            chapterId = lastChapterId, context);
                    task.updateTime = catalogUpdateTime;
                    task.chapterId = chapterId;
                    task.executeAsync();
                    return;
                }
            } else {
                catalogUpdateTime = "";
                apiVersion = 0;
            }
        } else {
            catalogUpdateTime = "";
            apiVersion = 0;
        }
        // This point is reached when there is no usable local catalog, its item list is empty, or
        // transferCatalog returned null. The server fetch then uses whatever update time and
        // apiVersion the branches above chose.
        if (chapterList == null) {
            isReloading = true;
            ReaderPerformanceReporter.forceUpdate = true;
            loadCatalogFromServer(mode, gid, catalogUpdateTime, apiVersion, fromAction, catalogListener, needRefresh);
        }
    }

    /** Fetches the catalog from the server (the last page asks for it under this name). */
    public static void loadCatalog(int mode, String gid, String updateTime, int apiVersion, String fromAction,
            CatalogCallback catalogListener, boolean oldFormat) {
        loadCatalogFromServer(mode, NovelUtils.parseGid(gid), updateTime, apiVersion, fromAction, catalogListener, oldFormat);
    }

    /**
     * The save is handed to TaskRunner as a named ProgressSaveTask instead of writing the file
     * inline.
     */
    public static void writeBookDirectory(BookCatalog bookCatalog, String gid) {
        TaskRunner.runTask(new ProgressSaveTask(bookCatalog, gid), "novel_writeBookDirectory", 3);
    }

    /**
     * Warms the content of page 0 only, and only when its contentFlag is neither empty nor "0".
     * For a book that is not downloaded, the fetch runs asynchronously as a prefetch. For a
     * downloaded book, it runs synchronously on the calling thread. Either way currentChapterId is
     * set first so that onLoadOrganizedChapter can match the result.
     */
    public static void prefetchChapterContent(long gid) {
        ChapterSection section = chapterList;
        if (section != null && section.getPageCount() != 0) {
            BookPage page = null;
            boolean isPrefetch = false;
            // If getPage throws, the exception is printed, page stays null, and nothing is
            // fetched.
            try {
                page = chapterList.getPage(0);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (page != null && !TextUtils.isEmpty(page.contentFlag)
                    && !page.contentFlag.equals("0")) {
                if (!NovelUtils.isBookDownloaded(gid)) {
                    isPrefetch = true;
                }
                String chapterId = page.chapterId;
                currentChapterId = chapterId;
                ChapterContentTask task = new ChapterContentTask(gid, null, chapterId, false);
                task.fromAction = "viewcontent";
                task.listener = new ChapterPrefetchCallback(chapterId, isPrefetch);
                if (isPrefetch) {
                    task.executeAsync();
                } else {
                    task.runSync();
                }
            }
        }
    }

    /**
     * Builds the catalog of the local txt book held by ChapterCatalogManager. It returns null when
     * no book is set or its file is missing. Normally the chapters found by ChapterLoader are
     * used. The first chapter at or above the size limit switches to splitting the whole file into
     * fixed chunks, and the resulting list, or null, goes through buildChapterResult.
     */
    public static ChapterSection loadTxtChapterList() {
        try {
            LocalTxtBook book = ChapterCatalogManager.getInstance().currentBook;
            ChapterList result = null;
            if (book == null) {
                return null;
            }
            String bookPath = book.path;
            if (!new File(bookPath).exists()) {
                return null;
            }
            ChapterList loadedList = ChapterLoader.loadChapters(book.bookId, book.path, String.valueOf(book.sourceType));
            // Each break out of this labeled block skips the plain assignment below, so result
            // stays null unless chunking succeeded and set it.
            buildList:
            {
                if (loadedList != null) {
                    int chapterCount = loadedList.size();
                    int totalChars = 0;
                    // The scan stops at the first oversized chapter. Once chunking has run, no
                    // other chapter is looked at.
                    for (int chapterPosition = 0; chapterPosition < chapterCount; chapterPosition++) {
                        TextChapter chapter = loadedList.get(chapterPosition);
                        // A chapter of 25 MB or more: split the whole file into parts of 4096 chars instead.
                        if (chapter != null && chapter.length >= 26214400) {
                            Context context = NovelSdk.getAppContext();
                            LocalTxtBook currentBook = ChapterCatalogManager.getInstance().currentBook;
                            if (currentBook == null) {
                                break buildList;
                            }
                            String path = currentBook.path;
                            File file = new File(path);
                            if (!file.exists()) {
                                break buildList;
                            }
                            // A null list from the manager aborts chunking with a null result.
                            // Otherwise the list is cleared and refilled with the chunks.
                            ChapterList chunkList = ChapterCatalogManager.getInstance().getChapterList();
                            if (chunkList == null) {
                                break buildList;
                            }
                            if (chunkList.size() > 0) {
                                chunkList.clear();
                            }
                            FileInputStream stream = null;
                            BufferedInputStream bufferedStream = null;
                            BufferedReader reader = null;
                            boolean loaded = false;
                            try {
                                // An empty file becomes a single zero-length chapter with id
                                // bookId_0, so the book still has one page.
                                if (file.length() <= 0L) {
                                    TextChapter emptyChapter = new TextChapter();
                                    emptyChapter.id = currentBook.bookId + "_0";
                                    emptyChapter.index = 0;
                                    emptyChapter.title = " ";
                                    emptyChapter.offset = 0;
                                    emptyChapter.setEnd(0);
                                    emptyChapter.length = 0;
                                    chunkList.add(emptyChapter);
                                } else {
                                    String encoding = ChapterCatalogManager.getInstance().detectEncoding(context, path);
                                    stream = new FileInputStream(file);
                                    bufferedStream = new BufferedInputStream(stream);
                                    reader = new BufferedReader(new InputStreamReader(bufferedStream, encoding));
                                    // Full 4096-char reads become chunks whose end is the next
                                    // offset. Example: 10000 chars read as 4096, 4096, 1808 give
                                    // chunks 0 [0, 4096) and 1 [4096, 8192), and then chunk 2 at
                                    // offset 8192 with length 1808. If the length is an exact
                                    // multiple of 4096, the loop ends on -1 with no short chunk.
                                    char[] buffer = new char[4096];
                                    int offset = 0;
                                    int chunkIndex = 0;
                                    int read;
                                    while (true) {
                                        read = reader.read(buffer);
                                        if (read == -1) {
                                            break;
                                        }
                                        totalChars += read;
                                        // A short read is taken as the final chunk. Its end is set
                                        // from the running character total minus one, for example
                                        // 9999 for a 10000-char file, and the loop stops.
                                        if (read < 4096) {
                                            TextChapter lastChunk = new TextChapter();
                                            lastChunk.id = currentBook.bookId + "_" + chunkIndex;
                                            lastChunk.index = chunkIndex;
                                            lastChunk.title = " ";
                                            lastChunk.offset = offset;
                                            totalChars--;
                                            lastChunk.setEnd(totalChars);
                                            lastChunk.length = read;
                                            chunkList.add(lastChunk);
                                            break;
                                        }
                                        TextChapter chunk = new TextChapter();
                                        chunk.id = currentBook.bookId + "_" + chunkIndex;
                                        chunk.index = chunkIndex;
                                        chunk.title = " ";
                                        chunk.offset = offset;
                                        offset += read;
                                        chunk.setEnd(offset);
                                        chunk.length = read;
                                        chunkList.add(chunk);
                                        chunkIndex++;
                                    }
                                }
                                // loaded is set only when reading finished without an exception,
                                // so a failed read returns null rather than a partial chunk list.
                                loaded = true;
                            } catch (Exception e) {
                                TaskRunner.logException(e);
                            } finally {
                                // All three streams are closed in one try, so an exception while
                                // closing one is logged and the later closes are skipped.
                                try {
                                    if (stream != null) {
                                        stream.close();
                                    }
                                    if (bufferedStream != null) {
                                        bufferedStream.close();
                                    }
                                    if (reader != null) {
                                        reader.close();
                                    }
                                } catch (Exception e) {
                                    TaskRunner.logException(e);
                                }
                            }
                            result = loaded ? chunkList : null;
                            break buildList;
                        }
                    }
                }
                result = loadedList;
            }
            return ChapterCatalogManager.getInstance().buildChapterResult(book.bookId, result);
        } catch (Throwable thrown) {
            // Any Throwable, checked or not, is rethrown unchanged without being declared or
            // wrapped.
            throw rethrow$(thrown);
        }
    }

    /**
     * Builds a reader record for a chapter whose buy and bonus data go into the stat JSON. Non-CDN
     * content is cleaned and normalized. For CDN content, a StringCache hit on the CDN token is
     * normalized. A miss marks the CDN request, fetches the range text, cleans it, cuts it to at
     * most 240 chars, normalizes it and stores the result under info.getCacheKey().
     */
    public static ClickRecord buildChapterResult(String chapterKey, ChapterInfo info, long gid, String cid) {
        String statJson;
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("show_autobuy_setting", info.getShowAutobuySetting());
            jsonObject.put("buy_info", info.getBuyInfo());
            jsonObject.put("bonus_info", info.getBonusInfo());
            jsonObject.put("gid", gid);
            jsonObject.put("cid", cid);
            statJson = jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            statJson = "";
        }
        String cleaned;
        String content;
        boolean fetchedFromCdn;
        if (!info.isCdn()) {
            cleaned = NovelUtils.cleanContent(info.getContent());
            content = normalizeContent(cleaned);
            fetchedFromCdn = false;
        } else {
            cleaned = StringCache.get(info.getCdnToken());
            if (TextUtils.isEmpty(cleaned)) {
                String cdnRange = info.getCdnRange();
                info.markCdnRequested();
                content = AuthTipsUtil.fetchRangeText(info.getCdnToken(), cdnRange);
                fetchedFromCdn = true;
            } else {
                content = normalizeContent(cleaned);
                fetchedFromCdn = false;
            }
        }
        if (fetchedFromCdn) {
            String fetched = NovelUtils.cleanContent(content);
            // The text is truncated before normalizing. For example, 300 cleaned chars keep the
            // first 240, which then get CRLF line endings and a closing CRLF.
            content = normalizeContent(fetched.length() > 240 ? fetched.substring(0, 240) : fetched);
            StringCache.put(info.getCacheKey(), content);
        }
        String title = info.getTitle();
        return new ClickRecord(chapterKey, title, content, statJson);
    }

    /**
     * The listener gets onLoadSuccess only when the load did not fail and a list exists, and onLoadFail
     * otherwise.
     */
    public static void notifyCatalogLoadFinished(Context context, CatalogCallback catalogListener, boolean sendFailed) {
        LogUtils.logDebugWithTag("updateCatalog", "notifyCatalogLoadFinished,reload= false");
        // Cleared on every notify, success or failure. Code that needs the reload flag afterwards
        // sets it again after calling here.
        isReloading = false;
        if (catalogListener != null) {
            if (!catalogFailed) {
                ChapterSection section = chapterList;
                if (section != null) {
                    catalogListener.onLoadSuccess(section);
                } else {
                    catalogListener.onLoadFail();
                }
            } else {
                catalogListener.onLoadFail();
            }
        }
        String message;
        // The reader is told only while a book request id is set. A successful load sends code 0
        // with the section; a failure sends code 1 only when sendFailed is true, and the calls
        // from onLoadOrganizedCatalog pass false.
        if (currentBookId > 0L) {
            if (!catalogFailed && chapterList != null) {
                Log.d("lastPageInHost", "load new catalog");
                ReaderManager.getInstance(context).notifyResult(currentBookId, 0, new Object[]{chapterList});
            } else if (sendFailed) {
                ReaderManager.getInstance(context).notifyResult(currentBookId, 1, new Object[0]);
            }
            LogUtils.logDebugWithTag("ReaderStart",
                    StringHelper.newBuilder("s2-end1:notifyCatalogLoadFinished() :")
                    .append(System.currentTimeMillis() - ReaderPerformanceReporter.readerStartTime).toString());
            message = "catalog ready";
        } else {
            message = "catalog not ready";
        }
        LogUtils.logDebugWithTag("DataServiceCallbackImpl", message);
    }

    /**
     * Fetches content by URL synchronously on the calling thread, with the URL in the task's
     * content-id slot. The result goes to a PageLoadCallback that carries the chapter id and the
     * free type. An empty URL returns without any callback.
     */
    public static void loadChapterFromCdn(long gid, String chapterId, String url, int freeChapterType) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        ChapterContentTask task = new ChapterContentTask(gid, null, url, false);
        task.fromAction = "viewcontent";
        task.listener = new PageLoadCallback(url, chapterId, freeChapterType);
        task.runSync();
    }

    /**
     * Returns the page's pageId trimmed, or "" for a null page or an empty id.
     */
    public final String getCatalogId(PromoBookPage page) {
        if (page != null) {
            String pageId = page.pageId;
            if (!TextUtils.isEmpty(pageId)) {
                return pageId.trim();
            }
        }
        return "";
    }

    @Override
    public void onLoadLocalFile(long requestId, BookInfo book) {
        String filePath;
        if (book != null && !TextUtils.isEmpty(book.extraJson)) {
            try {
                JSONObject jsonObject = new JSONObject(book.extraJson);
                if (jsonObject.has("file_path")) {
                    filePath = jsonObject.getString("file_path");
                } else {
                    filePath = null;
                }
            } catch (JSONException e) {
                if (DEBUG) {
                    Log.d("DataServiceCallbackImpl", "json object", e);
                }
                filePath = null;
            }
        } else {
            filePath = null;
        }
        ReaderManager readerManager = ReaderManager.getInstance(appContext);
        Object[] args = {filePath};
        LoadResult loadResult = readerManager.chapterLoadResult;
        if (loadResult != null) {
            loadResult.onResult(requestId, 0, args);
        }
    }

    @Override
    public void onLoadOrganizedChapter(long requestId, BookInfo book, ChapterSection section, ClickRecord record,
            boolean hasNetworkError) {
        LogUtils.logDebugWithTag("ReaderStart", "s2-3 onLoadOrganizedChapter");
        if (record != null && book != null) {
            long gid = NovelUtils.parseGid(book.gid);
            // A negative gid fails the request at once with code 1 and read error -116.
            if (gid < 0L) {
                ReaderPerformanceReporter.reportReadError("-116", "gid < 0 error", StringHelper.longToString(gid, ""),
                        record.chapterId);
                ReaderManager readerManager = ReaderManager.getInstance(appContext);
                Object[] args = new Object[0];
                LoadResult loadResult = readerManager.chapterLoadResult;
                if (loadResult != null) {
                    loadResult.onResult(requestId, 1, args);
                }
                return;
            }
            // A forbidden chapter is answered with code 1 and a fixed message array: two display
            // strings followed by -1 and 3. The cached-flag case below sends the same array.
            if (record.status == app.reader.data2.PayStatus.STATUS_FORBIDDEN) {
                ReaderManager readerManager = ReaderManager.getInstance(appContext);
                Object[] args = {"\u56e0\u90e8\u5206\u5185\u5bb9\u4e0d\u7b26\u5408\u56fd\u5bb6\u6cd5\u5f8b\u6cd5\u89c4\u8981\u6c42\uff0c\n \u672c\u7ae0\u8282\u5185\u5bb9\u6682\u65f6\u65e0\u6cd5\u9605\u8bfb; \n \u5c0f\u7f16\u6b63\u5728\u52aa\u529b\u4fee\u590d\uff0c\u8bf7\u8010\u5fc3\u7b49\u5f85\u3002",
                        "\u524d\u5f80\u4e0b\u7ae0", -1, 3};
                LoadResult loadResult = readerManager.chapterLoadResult;
                if (loadResult != null) {
                    loadResult.onResult(requestId, 1, args);
                }
                return;
            }
            if (NovelDownloadManager.isCachedFlag(book.gid)) {
                ReaderManager readerManager = ReaderManager.getInstance(appContext);
                Object[] args = {"\u56e0\u90e8\u5206\u5185\u5bb9\u4e0d\u7b26\u5408\u56fd\u5bb6\u6cd5\u5f8b\u6cd5\u89c4\u8981\u6c42\uff0c\n \u672c\u7ae0\u8282\u5185\u5bb9\u6682\u65f6\u65e0\u6cd5\u9605\u8bfb; \n \u5c0f\u7f16\u6b63\u5728\u52aa\u529b\u4fee\u590d\uff0c\u8bf7\u8010\u5fc3\u7b49\u5f85\u3002",
                        "\u524d\u5f80\u4e0b\u7ae0", -1, 3};
                LoadResult loadResult = readerManager.chapterLoadResult;
                if (loadResult != null) {
                    loadResult.onResult(requestId, 1, args);
                }
                return;
            }
            // The record's stat params provide the task's source and content ids, the key passed
            // to the offline file readers, and the page id used by the legacy format. Missing
            // params give null ids and empty keys.
            StatParams params = record.statParams;
            String sourceId;
            String contentId;
            if (params != null) {
                sourceId = params.sourceName;
                contentId = params.id;
            } else {
                contentId = null;
                sourceId = null;
            }
            String decryptKey;
            String legacyKey;
            if (params != null) {
                decryptKey = params.tag;
                legacyKey = params.pageId;
            } else {
                legacyKey = "";
                decryptKey = "";
            }
            // When checkBookSource accepts the record, the chapter is read from the offline file
            // named by the second part of the content id. For example, "x|42" splits into ["x",
            // "42"] and the file for "42" is read. An id without exactly two parts returns with no
            // reply.
            boolean inNewFormat = NovelUtils.checkBookSource(record, book.gid);
            String message;
            if (inNewFormat) {
                DownloadUtils.logDebug("DataServiceCallbackImpl", "onLoadOrganizedChapter",
                        "checkOfflineInNewFormat : true");
                if (TextUtils.isEmpty(contentId)) {
                    return;
                }
                String[] contentIdParts = contentId.split("\\|");
                if (contentIdParts.length != 2) {
                    return;
                }
                // The last argument is true only when the book's contentFlag is "0".
                String offlineText = NovelUtils.readFileRange(NovelDownloadManager.getOfflineFilePath(book.gid,
                        contentIdParts[1]), decryptKey, TextUtils.equals(book.contentFlag, "0"));
                if (offlineText != null) {
                    String chapterContent = !TextUtils.isEmpty(offlineText) && !offlineText.endsWith("\r\n")
                            ? StringHelper.concat(offlineText, "\r\n") : offlineText;
                    ClickRecord offlineRecord = new ClickRecord(contentId, record.label, chapterContent,
                            record.sourceKey);
                    offlineRecord.flag = record.flag;
                    ReaderManager readerManager = ReaderManager.getInstance(appContext);
                    Object[] args = {offlineRecord};
                    LoadResult loadResult = readerManager.chapterLoadResult;
                    if (loadResult != null) {
                        loadResult.onResult(requestId, 0, args);
                    }
                    DownloadUtils.logDebug("DataServiceCallbackImpl", "onLoadOrganizedChapter",
                            StringHelper.newBuilder("loadoffline chapter success : ")
                            .append(record.label).toString());
                    return;
                } else {
                    Context context = appContext;
                    // The offline-error toast is shown only for the chapter the reader currently
                    // displays, so failing reads of neighbouring chapters stay silent.
                    if (context != null && record.position == ReaderManager.getInstance(context).getCurrentChapterIndex()) {
                        ToastHelper.makeText(appContext,
                                com.example.novelaarmerge.R.string.novel_load_offline_file_error)
                                .show(false);
                    }
                    message = "offline file error";
                    DownloadUtils.logDebug("DataServiceCallbackImpl", "onLoadOrganizedChapter", message);
                }
            } else {
                // When the catalog check passes, the chapter path is dir/bucket/cid.txt. The
                // directory is the offline data directory for downloaded books, the gid directory
                // for local books, and otherwise the legacy cache file found through
                // statParams.sourceKey.
                if (!NovelUtils.checkOfflineByCatalog(record)) {
                    message = "checkOfflineByCatalog : false";
                } else {
                    DownloadUtils.logDebug("DataServiceCallbackImpl", "onLoadOrganizedChapter",
                            "checkOfflineByCatalog : true");
                    DownloadUtils.logDebug("DataServiceCallbackImpl", "onLoadOrganizedChapter",
                            "NovelSegmentSwitch : useNewFormat");
                    String offlinePath;
                    String offlineText;
                    if (NovelUtils.isBookDownloaded(gid)) {
                        DownloadUtils.logDebug("DataServiceCallbackImpl", "onLoadOrganizedChapter",
                                "checkOfflineInNewFormat : true");
                        String bookDir = DownloadUtils.getOfflineDataPath(gid);
                        String cid = contentId.split("\\u007C")[1];
                        String bucket = DownloadUtils.bucketIndex(cid);
                        StringBuffer buffer = new StringBuffer().append(bookDir);
                        String separator = File.separator;
                        offlinePath = buffer.append(separator).append(bucket).append(separator).append(cid).append(".txt").toString();
                        offlineText = NovelUtils.readFileRange(offlinePath, decryptKey, TextUtils.equals(book.contentFlag, "0"));
                    } else if (!NovelUtils.hasLocalBook(gid)) {
                        DownloadUtils.logDebug("DataServiceCallbackImpl", "onLoadOrganizedChapter",
                                "checkOfflineInNewFormat : false");
                        String offlineFileKey;
                        if (params == null) {
                            offlineFileKey = null;
                        } else {
                            offlineFileKey = params.sourceKey;
                        }
                        String cacheFile;
                        if (!TextUtils.isEmpty(offlineFileKey)) {
                            cacheFile = BookDataStore.getInstance().getChapterCacheFile(offlineFileKey);
                        } else {
                            cacheFile = "";
                        }
                        // The legacy file is read only when the catalog reports it ready;
                        // otherwise offlineText stays null and the error toast path follows.
                        if (NovelUtils.isCatalogReady(cacheFile, offlineFileKey)) {
                            DownloadUtils.logDebug("DataServiceCallbackImpl",
                                    "onLoadOrganizedChapter", "checkOfflineInOldFormat : true");
                            offlineText = NovelUtils.readLegacyFileRange(cacheFile, decryptKey, legacyKey,
                                    TextUtils.equals(book.contentFlag, "0"));
                        } else {
                            DownloadUtils.logDebug("DataServiceCallbackImpl",
                                    "onLoadOrganizedChapter", "checkOfflineInOldFormat : false");
                            offlineText = null;
                        }
                    } else {
                        DownloadUtils.logDebug("DataServiceCallbackImpl", "onLoadOrganizedChapter",
                                "checkOfflineInNewFormat : true");
                        String bookDir = DownloadUtils.getGidDirPath(gid);
                        String cid = contentId.split("\\u007C")[1];
                        String bucket = DownloadUtils.bucketIndex(cid);
                        StringBuffer buffer = new StringBuffer().append(bookDir);
                        String separator = File.separator;
                        offlinePath = buffer.append(separator).append(bucket).append(separator).append(cid).append(".txt").toString();
                        offlineText = NovelUtils.readFileRange(offlinePath, decryptKey, TextUtils.equals(book.contentFlag, "0"));
                    }
                    if (offlineText != null) {
                        String chapterContent = !TextUtils.isEmpty(offlineText) && !offlineText.endsWith("\r\n")
                                ? StringHelper.concat(offlineText, "\r\n") : offlineText;
                        ClickRecord offlineRecord = new ClickRecord(contentId, record.label, chapterContent,
                                record.sourceKey);
                        offlineRecord.flag = record.flag;
                        ReaderManager readerManager = ReaderManager.getInstance(appContext);
                        Object[] args = {offlineRecord};
                        LoadResult loadResult = readerManager.chapterLoadResult;
                        if (loadResult != null) {
                            loadResult.onResult(requestId, 0, args);
                        }
                        DownloadUtils.logDebug("DataServiceCallbackImpl", "onLoadOrganizedChapter",
                                StringHelper.newBuilder("loadoffline chapter success : ")
                                .append(record.label).toString());
                        return;
                    }
                    Context context = appContext;
                    if (context != null && record.position == ReaderManager.getInstance(context).getCurrentChapterIndex()) {
                        ToastHelper.makeText(appContext,
                                com.example.novelaarmerge.R.string.novel_load_offline_file_error)
                                .show(false);
                    }
                    message = "offline file error";
                }
                DownloadUtils.logDebug("DataServiceCallbackImpl", "onLoadOrganizedChapter", message);
            }
            // Local txt books read the chapter's character range from the file. The reply is code
            // 1 with read error -117 when that fails, and nothing is sent when no LoadResult is
            // registered.
            if (book.bookType == 4) {
                ClickRecord txtRecord = readOfflineChapter(appContext, record);
                Object[] args;
                LoadResult loadResult;
                int resultCode;
                if (txtRecord != null) {
                    ReaderManager readerManager = ReaderManager.getInstance(appContext);
                    args = new Object[]{txtRecord};
                    loadResult = readerManager.chapterLoadResult;
                    if (loadResult == null) {
                        return;
                    }
                    resultCode = 0;
                } else {
                    ReaderPerformanceReporter.reportReadError("-117",
                            "txt chapter parse error", book.gid, "");
                    ReaderManager readerManager = ReaderManager.getInstance(appContext);
                    args = new Object[0];
                    loadResult = readerManager.chapterLoadResult;
                    if (loadResult == null) {
                        return;
                    }
                    resultCode = 1;
                }
                loadResult.onResult(requestId, resultCode, args);
                return;
            }
            DownloadUtils.logDebug("DataServiceCallbackImpl", "onLoadOrganizedChapter",
                    "load online data");
            Utils.isEnabled();
            int chapterIndex = record.position;
            boolean abandonPrefetch;
            if (!NovelUtils.isAutoBuyOn() && TextUtils.equals("1", null)) {
                boolean paidMode = ReaderManager.getInstance(appContext).isPaidMode();
                int currentIndex = ReaderManager.getInstance(appContext).getCurrentChapterIndex();
                abandonPrefetch = paidMode && chapterIndex - currentIndex > 1 || !paidMode && chapterIndex != currentIndex;
            } else {
                abandonPrefetch = false;
            }
            if (abandonPrefetch) {
                if (DEBUG) {
                    Log.d("DataServiceCallbackImpl", "Abandon prefech task because autobuy = AUTOBUY_STATUS_ON!");
                }
                ReaderManager readerManager = ReaderManager.getInstance(appContext);
                Object[] args = new Object[0];
                LoadResult loadResult = readerManager.chapterLoadResult;
                if (loadResult != null) {
                    loadResult.onResult(requestId, 7, args);
                }
                return;
            }
            try {
                HashMap<String, ChapterInfo> cache;
                ChapterInfo currentInfo;
                ClickRecord currentRecord;
                // The first cache applies only when the requested chapter is the one
                // prefetchChapterContent recorded, and its ChapterInfo is present.
                if (!TextUtils.isEmpty(currentChapterId) && (cache = chapterInfoCache) != null
                        && cache.get(currentChapterId) != null && currentChapterId.equals(record.chapterId)
                        && (currentInfo = chapterInfoCache.get(currentChapterId)) != null) {
                    currentRecord = buildCachedChapter(currentChapterId, record, currentInfo);
                } else {
                    currentRecord = null;
                }
                if (currentRecord != null) {
                    ReaderManager readerManager = ReaderManager.getInstance(appContext);
                    Object[] args = {currentRecord};
                    LoadResult loadResult = readerManager.chapterLoadResult;
                    if (loadResult != null) {
                        loadResult.onResult(requestId, 0, args);
                    }
                    return;
                }
                // A chapter the download list put on the device is read from there, with or
                // without the network.
                String[] downloaded = NovelDownloadManager.readChapter(String.valueOf(gid), record.chapterId);
                if (downloaded != null) {
                    ChapterInfo offline = new ChapterInfo(downloaded[0], downloaded[1], "");
                    offline.setChapterId(record.chapterId);
                    // Status 100 is stored on the ChapterInfo built from the downloaded chapter.
                    // buildCachedChapter copies it into the stat JSON as status_code.
                    offline.setStatus(100);
                    ClickRecord offlineRecord = buildCachedChapter(record.chapterId, record, offline);
                    if (offlineRecord != null) {
                        LoadResult loadResult = ReaderManager.getInstance(appContext).chapterLoadResult;
                        if (loadResult != null) {
                            loadResult.onResult(requestId, 0, new Object[]{offlineRecord});
                        }
                        return;
                    }
                }
                // The second cache is keyed by statParams.id. Its content is refetched from the
                // CDN range before use, and it is served only if the built record has a non-empty
                // link; otherwise the network task runs.
                StatParams cacheParams = record.statParams;
                String cacheKey;
                if (cacheParams != null) {
                    cacheKey = cacheParams.id;
                } else {
                    cacheKey = null;
                }
                HashMap<String, ChapterInfo> infoCache = chapterInfoCache;
                ChapterInfo cachedInfo;
                if (infoCache != null) {
                    cachedInfo = infoCache.get(cacheKey);
                } else {
                    cachedInfo = null;
                }
                if (cachedInfo != null) {
                    String cdnRange = cachedInfo.getCdnRange();
                    cachedInfo.setContent(AuthTipsUtil.fetchRangeText(cachedInfo.getCdnToken(),
                            cdnRange));
                    ClickRecord cachedChapter = buildCachedChapter(cacheKey, record, cachedInfo);
                    if (cachedChapter != null && !TextUtils.isEmpty(cachedChapter.link)) {
                        ReaderManager readerManager = ReaderManager.getInstance(appContext);
                        Object[] args = new Object[1];
                        args[0] = cachedChapter;
                        LoadResult loadResult = readerManager.chapterLoadResult;
                        if (loadResult != null) {
                            loadResult.onResult(requestId, 0, args);
                        }
                        return;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            LogUtils.logDebugWithTag("ReaderStart", "s2-4 content task start");
            // The network task carries the reader's read mode unless that mode is 2, and the
            // book's stored auto-buy state. ChapterContentCallback gets this instance, the request
            // id and the record, so it can answer this exact request when the content arrives.
            ChapterContentTask task = new ChapterContentTask(gid, sourceId, contentId, hasNetworkError);
            long readStartTime = System.currentTimeMillis();
            task.fromAction = "viewcontent";
            int readMode = book.readMode;
            if (readMode != 2) {
                task.readMode = readMode;
            }
            task.autoBuy = BookDataStore.getInstance().getAutoBuyState(gid);
            normalizeContentOfBook(book);
            String chapterId = record.chapterId;
            StatParams taskParams = record.statParams;
            String cacheChapterId;
            if (taskParams != null) {
                String cacheDirName = taskParams.channel;
                cacheChapterId = taskParams.id;
            } else {
                cacheChapterId = null;
            }
            boolean autoBuyOn = NovelUtils.isAutoBuyOn();
            long bookGid;
            task.listener = new ChapterContentCallback(this, readStartTime, book, cacheChapterId,
                    bookGid = gid, requestId, autoBuyOn, record, chapterId, hasNetworkError);
            // If the task cannot start, the request fails with code 1 and error -127. For the
            // current chapter, when it is not flagged "1" and the book is not downloaded, a
            // one-time pay-status toast is shown, and DataReadyRunnable is posted on the main
            // thread after 1000 ms.
            if (!task.executeAsync()) {
                ReaderPerformanceReporter.reportReadError("-127", "content task start fail",
                        StringHelper.longToString(bookGid, ""), contentId);
                ReaderManager readerManager = ReaderManager.getInstance(appContext);
                Object[] args = new Object[0];
                LoadResult loadResult = readerManager.chapterLoadResult;
                if (loadResult != null) {
                    loadResult.onResult(requestId, 1, args);
                }
                if (record.position == ReaderManager.getInstance(appContext).getCurrentChapterIndex() && !"1".equals(record.flag)
                        && !NovelDownloadManager.isBookDownloaded(book.gid)
                        && showPayTip) {
                    ToastHelper.makeText(appContext, com.example.novelaarmerge.R.string.novel_check_pay_status)
                            .show(false);
                    showPayTip = false;
                    new Handler(Looper.getMainLooper())
                            .postDelayed(new DataReadyRunnable(this), 1000L);
                }
            }
            return;
        }
        // A null book or null record ends the request with read error -115 and code 1.
        ReaderPerformanceReporter.reportReadError("-115", "book null or chapter null error",
                "", "");
        ReaderManager readerManager = ReaderManager.getInstance(appContext);
        Object[] args = new Object[0];
        LoadResult loadResult = readerManager.chapterLoadResult;
        if (loadResult != null) {
            loadResult.onResult(requestId, 1, args);
        }
    }

    @Override
    public void onLoadLastChapter(long requestId, BookInfo book, ChapterSection section) {
        if (book == null) {
            ReaderPerformanceReporter.reportReadError("-128", "book null error", "", "");
            ReaderManager readerManager = ReaderManager.getInstance(appContext);
            Object[] args = new Object[0];
            LoadResult loadResult = readerManager.chapterLoadResult;
            if (loadResult != null) {
                loadResult.onResult(requestId, 1, args);
            }
            return;
        }
        long gid = NovelUtils.parseGid(book.gid);
        if (gid >= 0L && section != null && !TextUtils.isEmpty(section.sectionId)) {
            // The directory id comes from the book's extra JSON and selects which directory the
            // ChapterTask asks for.
            NovelBookInfo novelBookInfo = new NovelBookInfo(null, null, -1, null, null);
            novelBookInfo.parseJson(book.extraJson);
            String directoryId = novelBookInfo.directoryId;
            String lastCid = section.title;
            if (!TextUtils.isEmpty(lastCid)) {
                lastCid = NovelUtils.getJsonField(lastCid, "cid");
                if (TextUtils.isEmpty(lastCid)) {
                    lastCid = section.title;
                }
            }
            if (TextUtils.isEmpty(lastCid)) {
                ReaderPerformanceReporter.reportReadError("-130", "lastcid null error",
                        StringHelper.longToString(gid, ""), lastCid);
                ReaderManager readerManager = ReaderManager.getInstance(appContext);
                Object[] args = new Object[0];
                LoadResult loadResult = readerManager.chapterLoadResult;
                if (loadResult != null) {
                    loadResult.onResult(requestId, 1, args);
                }
                return;
            }
            ChapterTask task = new ChapterTask(gid, directoryId);
            long readStartTime = System.currentTimeMillis();
            String chapterId;
            task.listener = new ChapterRequestCallback(this, readStartTime, book, requestId, directoryId,
                    chapterId = lastCid);
            if (!TextUtils.isEmpty(chapterId)) {
                task.chapterId = chapterId;
            }
            if (!task.executeAsync()) {
                ReaderPerformanceReporter.reportReadError("-134",
                        "start net task error in chapter",
                        StringHelper.longToString(gid, ""), "");
                ReaderManager readerManager = ReaderManager.getInstance(appContext);
                Object[] args = new Object[0];
                LoadResult loadResult = readerManager.chapterLoadResult;
                if (loadResult != null) {
                    loadResult.onResult(requestId, 1, args);
                }
            }
            return;
        }
        // Reached for a negative gid and also for a missing section or section id. All of these
        // are reported as error -129 with code 1.
        ReaderPerformanceReporter.reportReadError("-129", "gid < 0 error",
                StringHelper.longToString(gid, ""), "");
        ReaderManager readerManager = ReaderManager.getInstance(appContext);
        Object[] args = new Object[0];
        LoadResult loadResult = readerManager.chapterLoadResult;
        if (loadResult != null) {
            loadResult.onResult(requestId, 1, args);
        }
    }

    @Override
    public void onChangeSource(long requestId, BookInfo book, ChapterSection section, ClickRecord record) {
        if (record != null && book != null) {
            long gid = NovelUtils.parseGid(book.gid);
            if (gid < 0L) {
                ReaderManager readerManager = ReaderManager.getInstance(appContext);
                Object[] args = new Object[0];
                LoadResult loadResult = readerManager.sourceLoadResult;
                if (loadResult != null) {
                    loadResult.onResult(requestId, 1, args);
                }
                return;
            }
            String chapterId = record.chapterId;
            String title = record.label;
            ChangeSourceTask task = new ChangeSourceTask(gid, title, chapterId);
            task.listener = new ResourceListCallback(this, requestId, task);
            if (!task.executeAsync()) {
                ReaderManager readerManager = ReaderManager.getInstance(appContext);
                Object[] args = new Object[0];
                LoadResult loadResult = readerManager.sourceLoadResult;
                if (loadResult != null) {
                    loadResult.onResult(requestId, 1, args);
                }
            }
            return;
        }
        ReaderManager readerManager = ReaderManager.getInstance(appContext);
        Object[] args = new Object[0];
        LoadResult loadResult = readerManager.sourceLoadResult;
        if (loadResult != null) {
            loadResult.onResult(requestId, 1, args);
        }
    }

    /**
     * Turns fetched chapter data into a reader result and returns true only when it was delivered
     * with code 0. Non-CDN content comes from the ChapterInfo. CDN content either comes from the
     * native cache, when its timestamp file still matches, or is fetched again from the CDN. With
     * refreshCatalog, the info's catalog must yield at least one page, which is attached as the
     * result's section. After delivery, a CDN chapter rewrites its timestamp file.
     */
    public final boolean checkChapterContentCacheValidation(BookInfo book, ChapterInfo info, ClickRecord record,
            long gid, boolean refreshCatalog, long requestId) {
        if (record != null && info != null) {
            // The book's directory id becomes the id of any refreshed section built below.
            String directoryId = normalizeContentOfBook(book);
            StatParams params = record.statParams;
            String cacheDirName;
            String cid;
            if (params != null) {
                cacheDirName = params.channel;
                cid = params.id;
            } else {
                cid = null;
                cacheDirName = null;
            }
            // A status code of 100 removes the ad order stored for this book and chapter position.
            if (info.getStatusCode() == 100) {
                NovelAdRepository.instance.removeOrder(book.gid,
                        record.position);
            }
            String chapterId = info.getChapterId();
            String title = info.getTitle();
            if (DEBUG) {
                Log.d("ChapterCacheTimeStamp",
                        StringHelper.newBuilder("chapter isCDN : ")
                        .append(info.isCdn()).toString());
            }
            boolean isCdn = info.isCdn();
            String timeStampString = "";
            boolean useNativeCache;
            String content;
            if (!isCdn) {
                content = info.getContent();
                useNativeCache = false;
            } else {
                String cdnToken = info.getCdnToken();
                boolean cacheValid;
                // The native cache lives in a directory named by statParams.channel. It counts
                // only when that directory holds the timestamp, chapterIndex and chapterCharacter
                // files, and any missing file gives an empty timestamp, which marks the cache
                // invalid.
                if (!TextUtils.isEmpty(cacheDirName)) {
                    String cachePath = Paths.getFileName(Paths.cacheDirectory(), cacheDirName);
                    String storedTimestamp;
                    if (new File(cachePath).exists()) {
                        String separator = File.separator;
                        String timestampPath = StringHelper.appendAll(StringHelper.newBuilder(cachePath),
                                separator, "timestamp");
                        File timestampFile = new File(timestampPath);
                        if (timestampFile.exists()) {
                            String indexPath = StringHelper.appendAll(StringHelper.newBuilder(cachePath),
                                    separator, "chapterIndex");
                            if (new File(indexPath).exists()) {
                                String characterPath = StringHelper.appendAll(StringHelper.newBuilder(cachePath),
                                        separator, "chapterCharacter");
                                if (new File(characterPath).exists()) {
                                    FileReader fileReader = null;
                                    BufferedReader bufferedReader = null;
                                    try {
                                        fileReader = new FileReader(timestampFile);
                                        bufferedReader = new BufferedReader(fileReader);
                                        StringBuffer buffer = new StringBuffer();
                                        // The timestamp file's lines are joined with no separator
                                        // before being parsed as JSON.
                                        while (true) {
                                            String line = bufferedReader.readLine();
                                            if (line == null) {
                                                break;
                                            }
                                            buffer.append(line);
                                        }
                                        storedTimestamp = buffer.toString();
                                    } catch (Throwable e) {
                                        e.printStackTrace();
                                        storedTimestamp = "";
                                    } finally {
                                        if (bufferedReader != null) {
                                            try {
                                                bufferedReader.close();
                                            } catch (IOException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                        if (fileReader != null) {
                                            try {
                                                fileReader.close();
                                            } catch (IOException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }
                                } else {
                                    storedTimestamp = "";
                                }
                            } else {
                                storedTimestamp = "";
                            }
                        } else {
                            storedTimestamp = "";
                        }
                    } else {
                        storedTimestamp = "";
                    }
                    boolean debug = DEBUG;
                    if (debug) {
                        StringHelper.debugLog("checkNativeContentCacheValidity: timestampString: ",
                                storedTimestamp, "ChapterCacheTimeStamp");
                    }
                    if (TextUtils.isEmpty(storedTimestamp)) {
                        if (debug) {
                            Log.d("ChapterCacheTimeStamp", "Native content cache invalid. TimeStamp file error");
                        }
                        cacheValid = false;
                    } else {
                        try {
                            JSONObject jsonObject = new JSONObject(storedTimestamp);
                            long cacheSaveTime = jsonObject.optLong("cache_save_time", -1L);
                            long cacheExpireTime = jsonObject.optLong("cache_expire_time", -1L);
                            long interval = System.currentTimeMillis() - cacheSaveTime;
                            String storedToken = jsonObject.optString("token_value");
                            // Example: saved at T with an expiry of 3,600,000 ms and read at
                            // T+600,000, the interval of 600,000 lies between 0 and the expiry, so
                            // the cache is valid if the stored token also matches. An interval of
                            // zero or less, or at or past the expiry, is invalid.
                            if (cacheSaveTime > 0L && cacheExpireTime > 0L && interval > 0L && !TextUtils.isEmpty(storedToken)
                                    && interval < cacheExpireTime) {
                                // The stored token is compared with the MD5 hex of the current CDN
                                // token, the same form that is written below, so a new token
                                // invalidates the cache.
                                if (TextUtils.equals(storedToken, md5Hex(cdnToken))) {
                                    cacheValid = true;
                                } else {
                                    if (debug) {
                                        Log.d("ChapterCacheTimeStamp", "Native content cache invalid. Token has changed");
                                    }
                                    cacheValid = false;
                                }
                            } else {
                                if (debug) {
                                    Log.d("ChapterCacheTimeStamp", new StringBuilder()
                                            .append("Native content cache invalid. Timestamp expired. expireTime : ")
                                            .append(cacheExpireTime).toString());
                                }
                                cacheValid = false;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            cacheValid = false;
                        }
                    }
                } else {
                    cacheValid = false;
                }
                if (!cacheValid) {
                    if (DEBUG) {
                        Log.d("ChapterCacheTimeStamp", "Native content cache invalid. Get content from CDN");
                    }
                    String cdnRange = info.getCdnRange();
                    long cdnRequestStart = System.currentTimeMillis();
                    info.markCdnRequested();
                    content = AuthTipsUtil.fetchRangeText(info.getCdnToken(), cdnRange);
                    ReaderPerformanceReporter.reportReaderVelocity("request_return", "cdn",
                            "" + (System.currentTimeMillis() - cdnRequestStart),
                            StringHelper.longToString(gid, ""), cid);
                    useNativeCache = false;
                } else {
                    if (DEBUG) {
                        Log.d("ChapterCacheTimeStamp", "Native content cache valid. Use native cache");
                    }
                    // Empty content with use_native_cache true in the stat JSON tells the reader
                    // to use its own cache files instead of text.
                    content = "";
                    useNativeCache = true;
                }
            }
            String freeFlag = record.flag;
            // Cleaning runs only on non-empty content, and the closing CRLF is added only if
            // cleaning left text.
            if (!TextUtils.isEmpty(content)) {
                content = NovelUtils.cleanContent(content);
                if (!TextUtils.isEmpty(content) && !content.endsWith("\r\n")) {
                    content = StringHelper.concat(content, "\r\n");
                }
            }
            // A missing chapter id or a blank title returns false without replying, which leaves
            // the request to the caller.
            if (!TextUtils.isEmpty(chapterId) && !TextUtils.isEmpty(title.trim())) {
                String statJson;
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("use_native_cache", useNativeCache);
                    jsonObject.put("cid", cid);
                    jsonObject.put("status_code", String.valueOf(info.getStatusCode()));
                    statJson = jsonObject.toString();
                } catch (JSONException e) {
                    e.printStackTrace();
                    statJson = "";
                }
                // The result is keyed by the requesting record's chapter id, not by the id in the
                // ChapterInfo.
                ClickRecord result = new ClickRecord(record.chapterId, title, content, statJson);
                result.flag = freeFlag;
                boolean resultReady;
                if (refreshCatalog) {
                    BookCatalog refreshedCatalog = info.getCatalog();
                    if (refreshedCatalog != null) {
                        if (DEBUG) {
                            Log.d("DataServiceCallbackImpl",
                                    StringHelper.newBuilder("onOnlineResourceRefreshing onSuccess catalogInfo: ")
                                    .append(refreshedCatalog.toString()).toString());
                        }
                        List<CatalogItem> items = refreshedCatalog.getItems();
                        if (items != null && items.size() > 0) {
                            ChapterSection refreshedSection = new ChapterSection(directoryId,
                                    refreshedCatalog.isCompleted(), null);
                            // Null items are skipped. Each other item becomes one page with its
                            // content flag and extra info, so a catalog made only of nulls fails
                            // the page-count check.
                            for (CatalogItem item : items) {
                                if (item != null) {
                                    if (DEBUG) {
                                        Log.d("DataServiceCallbackImpl",
                                                StringHelper.newBuilder("catalog item: ")
                                                .append(item.toString()).toString());
                                    }
                                    BookPage page = new BookPage(item.getId(),
                                            item.getTitle(), item.getExtra(), 1);
                                    page.contentFlag = item.getContentFlag();
                                    page.extra = item.getExtraInfo();
                                    refreshedSection.addPage(page);
                                }
                            }
                            if (refreshedSection.getPageCount() > 0) {
                                result.section = refreshedSection;
                                resultReady = true;
                            } else {
                                resultReady = false;
                            }
                        } else {
                            resultReady = false;
                        }
                    } else {
                        resultReady = false;
                    }
                } else {
                    resultReady = true;
                }
                if (resultReady) {
                    ReaderManager readerManager = ReaderManager.getInstance(appContext);
                    Object[] args = {result};
                    LoadResult loadResult = readerManager.chapterLoadResult;
                    if (loadResult != null) {
                        loadResult.onResult(requestId, 0, args);
                    }
                    // Runs for every delivered CDN chapter, including one served from the valid
                    // native cache, so each delivery restarts the expiry window. The breaks skip
                    // the failure log at the end of the block.
                    saveTimestamp:
                    {
                        if (info.isCdn()) {
                            long maxAge = info.getMaxAge();
                            String tokenValue = info.getCdnToken();
                            try {
                                String tokenMd5 = md5Hex(tokenValue);
                                long cacheSaveTime = System.currentTimeMillis();
                                JSONObject jsonObject = new JSONObject();
                                jsonObject.put("cache_save_time", cacheSaveTime);
                                // max-age is in seconds and is stored in milliseconds; for
                                // example, 3600 becomes 3,600,000.
                                jsonObject.put("cache_expire_time", maxAge * 1000L);
                                jsonObject.put("token_value", tokenMd5);
                                timeStampString = jsonObject.toString();
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            boolean debug = DEBUG;
                            if (debug) {
                                StringHelper.debugLog("putTimeStampFile. timeStampString : ",
                                        timeStampString, "ChapterCacheTimeStamp");
                            }
                            String failMessage;
                            // When no timestamp JSON was built, any old timestamp file is deleted
                            // so that the next check treats the cache as invalid.
                            if (TextUtils.isEmpty(timeStampString)) {
                                String timestampPath = StringHelper.appendAll(StringHelper.newBuilder(Paths.getFileName(Paths.cacheDirectory(),
                                        cacheDirName)), File.separator, "timestamp");
                                File timestampFile = new File(timestampPath);
                                if (timestampFile.exists()) {
                                    timestampFile.delete();
                                }
                                if (debug) {
                                    failMessage = "putTimeStampFile fail : timeStampString is empty";
                                    Log.d("ChapterCacheTimeStamp", failMessage);
                                }
                            } else {
                                try {
                                    String cachePath = Paths.getFileName(Paths.cacheDirectory(), cacheDirName);
                                    File cacheDir = new File(cachePath);
                                    if (!cacheDir.exists()) {
                                        cacheDir.mkdirs();
                                    }
                                    String timestampPath = cachePath + File.separator + "timestamp";
                                    // The file is overwritten, not appended, so it always holds a
                                    // single JSON object.
                                    FileWriter writer = new FileWriter(timestampPath, false);
                                    try {
                                        writer.write(timeStampString);
                                        writer.flush();
                                    } finally {
                                        writer.close();
                                    }
                                    break saveTimestamp;
                                } catch (FileNotFoundException e) {
                                    // Write failures are swallowed; they are logged only in debug
                                    // builds.
                                    if (!DEBUG) {
                                        break saveTimestamp;
                                    }
                                    failMessage = "putTimeStampFile fail : FileNotFoundException";
                                } catch (IOException e) {
                                    if (!DEBUG) {
                                        break saveTimestamp;
                                    }
                                    failMessage = "putTimeStampFile fail : IOException";
                                }
                                Log.d("ChapterCacheTimeStamp", failMessage);
                            }
                        }
                    }
                    LogUtils.logDebugWithTag("ReaderStart", "s2-5 content notifyLoadDataFinished");
                    return true;
                }
            }
            return false;
        }
        return false;
    }

    /**
     * Parses book.extraJson into a fresh NovelBookInfo and returns its directoryId. The book must
     * not be null.
     */
    public final String normalizeContentOfBook(BookInfo book) {
        NovelBookInfo novelBookInfo = new NovelBookInfo(null, null, -1, null, null);
        novelBookInfo.parseJson(book.extraJson);
        return novelBookInfo.directoryId;
    }

    /**
     * Reads one chapter of the current local txt book by skipping to the chapter's character
     * offset and reading its length. The chapter is found by the record's id suffix, then by its
     * title, and index 0 is used when both fail. Errors are logged and give null.
     */
    public ClickRecord readOfflineChapter(Context context, ClickRecord record) {
        try {
            LocalTxtBook book = ChapterCatalogManager.getInstance().currentBook;
            FileInputStream stream = null;
            if (book == null) {
                return null;
            }
            ChapterCatalogManager manager = ChapterCatalogManager.getInstance();
            ChapterList chapters = manager.chapterList;
            TextChapter chapter;
            if (chapters != null) {
                int index;
                if (record != null) {
                    index = chapters.indexFromKeySuffix(record.chapterId);
                    if (index < 0) {
                        Log.w("ReaderSdkManager",
                                StringHelper.newBuilder("\u67e5\u627e\u7ae0\u8282id\u5931\u8d25\uff0c\u901a\u8fc7id\u67e5\u627eindex \u4fe1\u606f = ")
                                .append(record.chapterId).append("  index = ").append(index).toString());
                        index = manager.chapterList.indexOfTitle(record.label);
                    }
                } else {
                    index = -1;
                }
                // Example: an id and a title that both miss give index -1, so position 0 serves
                // the first chapter.
                int position = index < 0 ? 0 : index;
                chapter = manager.chapterList.get(position);
            } else {
                chapter = null;
            }
            BufferedInputStream bufferedStream = null;
            BufferedReader reader = null;
            ClickRecord result = null;
            try {
                File file = new File(book.path);
                String encoding = ChapterCatalogManager.getInstance()
                        .detectEncoding(context, book.path);
                stream = new FileInputStream(file);
                bufferedStream = new BufferedInputStream(stream);
                reader = new BufferedReader(new InputStreamReader(bufferedStream, encoding));
                long offset = chapter.offset;
                // Short skips and short reads are only logged; the text read so far is still
                // returned.
                if (reader.skip(offset) != offset) {
                    Log.d("zhangsan", "skip less than offset0");
                }
                int length = chapter.length;
                char[] data = new char[length];
                if (reader.read(data, 0, length) != length) {
                    Log.d("zhangsan",
                            "Loading length is not equal with the length that we except");
                }
                String text = new String(data);
                // Empty text becomes a single space, so the reader always gets a non-empty body.
                String chapterContent = TextUtils.isEmpty(text) ? " " : text;
                result = new ClickRecord(record.chapterId,
                        record.label, chapterContent,
                        record.sourceKey);
                result.statParams = record.statParams;
                // The result takes the stat params from the request but its position from the
                // chapter actually found, which can differ after the title or index-0 fallback.
                result.position = chapter.index;
            } catch (Exception e) {
                TaskRunner.logException(e);
            } finally {
                try {
                    if (stream != null) {
                        stream.close();
                    }
                    if (bufferedStream != null) {
                        bufferedStream.close();
                    }
                    if (reader != null) {
                        reader.close();
                    }
                } catch (Exception e) {
                    TaskRunner.logException(e);
                }
            }
            return result;
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    /**
     * Returns the page's chapter title trimmed, or "" for a null page or an empty title.
     */
    public final String getCatalogName(PromoBookPage page) {
        if (page != null) {
            String name = page.chapterTitle;
            if (!TextUtils.isEmpty(name)) {
                return name.trim();
            }
        }
        return "";
    }

    @Override
    public void onLoadOrganizedCatalog(long requestId, BookInfo book, ChapterSection section) {
        currentBookId = requestId;
        LogUtils.logDebugWithTag("ReaderStart", "s2:onLoadOrganizedCatalog() from reader");
        if (book != null && !TextUtils.isEmpty(book.gid)) {
            long gid = NovelUtils.parseGid(book.gid);
            if (isReloading && gid > 0L) {
                long bookVersion = NovelUtils.getBookVersion(book);
                preloadChapter(gid, book.bookType, "reload", bookVersion, null);
            }
            if (catalogFailed) {
                if (TextUtils.isEmpty(book.gid)) {
                    notifyCatalogLoadFinished(appContext, null, false);
                    return;
                }
                if (gid < 0L) {
                    ReaderPerformanceReporter.reportReadError("-108", "gid < 0 error", book.gid,
                            book.chapterId);
                    notifyCatalogLoadFinished(appContext, null, false);
                    return;
                }
                // The retry has no listener; its result reaches the reader only through
                // ReaderManager and currentBookId.
                loadCatalogFromServer(book.bookType, gid, "", 0, null, null, false);
                return;
            }
            notifyCatalogLoadFinished(appContext, null, false);
            return;
        }
        notifyCatalogLoadFinished(appContext, null, false);
    }

    /**
     * Keeps only the application context, so the instance does not hold on to the caller's
     * Activity. The context must not be null.
     */
    public DataServiceCallbackImpl(Context context) {
        appContext = context.getApplicationContext();
    }

    /**
     * Returns the lower-case hex MD5 of the string's default-charset bytes, or "" for empty input
     * or when MD5 is unavailable. BigInteger drops leading zeros, so a digest starting with 0x0f
     * gives fewer than 32 digits; writing and checking both use this method, so the stored value
     * and the compared value match.
     */
    public static String md5Hex(String plainText) {
        if (TextUtils.isEmpty(plainText)) {
            return "";
        }
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] bytes = plainText.getBytes();
            digest.update(bytes, 0, bytes.length);
            return new BigInteger(1, digest.digest()).toString(16);
        } catch (NoSuchAlgorithmException e) {
            if (DEBUG) {
                Log.d("DataServiceCallbackImpl", "md5 encode failed!", e);
            }
            return "";
        }
    }

    /**
     * Runs preloadChapter as the named TaskRunner task "preloadChapter" instead of on the caller's
     * thread, so the listener may be called from another thread.
     */
    public static void runPreload(long gid, int readMode, String fromAction,
            long updateTime, CatalogCallback catalogListener) {
        TaskRunner.runTask(new Runnable() {
            @Override
            public void run() {
                DataServiceCallbackImpl.preloadChapter(gid, readMode, fromAction,
                        updateTime, catalogListener);
            }
        }, "preloadChapter", 1);
    }

    public static ChapterSection getChapterList() {
        return chapterList;
    }

    /**
     * Returns its argument, so the assignment can be used inline as a value.
     */
    public static ChapterSection setChapterList(ChapterSection section) {
        chapterList = section;
        return section;
    }

    public static boolean passThrough(boolean value) {
        return value;
    }

    public static Context getContext(DataServiceCallbackImpl host) {
        return host.appContext;
    }

    /**
     * Sets the instance flag and returns the value written, for callers holding only a host
     * reference.
     */
    public static boolean setShowPayTip(DataServiceCallbackImpl host, boolean showPayTip) {
        host.showPayTip = showPayTip;
        return showPayTip;
    }

    /**
     * Exposes checkChapterContentCacheValidation through a static call; true means a result was
     * delivered to the reader.
     */
    public static boolean loadChapterContentFor(DataServiceCallbackImpl host, BookInfo book,
            ChapterInfo info, ClickRecord record, long gid, boolean refreshCatalog, long requestId) {
        return host.checkChapterContentCacheValidation(book, info, record, gid, refreshCatalog, requestId);
    }

    public static String getCurrentChapterId() {
        return currentChapterId;
    }

    /**
     * Collapses every run of CR and LF characters into one CRLF and makes the text end with CRLF.
     * For example, "a\n\n\rb" becomes "a\r\nb\r\n", so blank lines disappear. Null or empty input
     * is returned unchanged.
     */
    public static String normalizeContent(String content) {
        if (TextUtils.isEmpty(content)) {
            return content;
        }
        String result = content.replaceAll("[\\r\\n]+", "\r\n");
        return !result.endsWith("\r\n")
                ? StringHelper.concat(result, "\r\n") : result;
    }

    /**
     * Returns the page's trimmed pageId through getCatalogId, or "".
     */
    public static String resolveBadge(DataServiceCallbackImpl host, PromoBookPage page) {
        return host.getCatalogId(page);
    }

    public static String getCatalogName(DataServiceCallbackImpl host, PromoBookPage page) {
        return host.getCatalogName(page);
    }

    @Override
    public void setBookId(long bookId) {
        currentBookId = bookId;
    }

    @Override
    public void onPreloadBook(long bookId, BookInfo book) {
        LastPageHelper.onReadOver(bookId, book);
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    /**
     * The unchecked cast to T makes any Throwable, checked ones included, propagate without a
     * throws clause. The RuntimeException return type lets callers write "throw rethrow$(e)", but
     * the method itself always throws.
     */
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * For each notify with a non-null listener, exactly one of these methods is called:
     * onLoadSuccess with the current chapterList, or onLoadFail.
     */
    public interface CatalogCallback {
        void onLoadSuccess(ChapterSection section);

        void onLoadFail();
    }
}

/*
 * Keeps the local book shelf and the cloud shelf in step. The two merge methods take a server book
 * list and match it to the stored books by groupId. They copy server fields onto the matches and
 * pass matched books, server-only books and, in one variant, local-only ids to
 * BookDataStore.updateShelf. Uploads and fetches run as NovelBaseTask subclasses started with
 * executeAsync; each upload that starts raises the shared static pendingCount, and
 * decrementPendingCount or refresh lowers it, so hasPendingSync reports whether a started upload
 * is still counted. startSync chooses the order: a full cloud sync, then an upload of cached
 * books, then a plain shelf fetch, or a local-only sync when no user id is set.
 */
package app.novel.sync;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.LongSparseArray;

import com.baidu.searchbox.discovery.novel.tab.NovelBookShelfTab;
import com.example.novelaarmerge.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import app.novel.sdk.book.BookInfo;
import app.reader.data2.ReaderManager;
import app.tts.config.PrefsManager;
import app.toast.ui.ToastHelper;
import app.novel.db.BatchDeleteAction;
import app.novel.db.BookDataStore;
import app.discovery.novel.listener.NovelBookShelfManager;
import app.discovery.novel.listener.NovelLogger;
import app.reader.data.ChapterCache;
import app.novel.reader.DownloadUtils;
import app.novel.reader.NovelPrefs;
import app.novel.util.NovelUtils;
import app.novel.model.AbstractReaderModel;
import app.novel.model.OnlineBookInfo;
import app.novel.model.VideoConfigData;
import app.novel.utils.NovelBaseTask;
import app.novel.utils.ResultListener;
import core.reader.lib.shelf.delete.impl.ReaderCore;
import bridge.impl.NovelSdk;

/**
 * Has only static members, so its two counters are shared by every caller in the process.
 */
public abstract class BookShelfSync {

    /**
     * Number of upload tasks started by syncBook, syncBooks, executeSync or startSync and not yet
     * counted down; hasPendingSync reads it as pending when it is above zero.
     */
    public static int pendingCount;

    /** Books the last merge took over from the server (updated or added). */
    public static int mergedCount;

    /**
     * Example: the server has groupIds {1,2} and the store has {2,3}. Book 2 takes the server
     * chapter, times, order and flags and goes into the first list. Book 3 is left as is. Book 1
     * goes into the third list with pageCount "0", and mergedCount becomes 2.
     */
    public static void mergeBookShelf(final List<OnlineBookInfo> onlineBookInfos) {
        int i = 0;
        Context appContext = NovelSdk.getContext();
        // The success toast appears only when the shelf is not yet marked synced for this cuid,
        // the shelf tab is in the foreground and a user id exists; the cloud flag for the cuid is
        // set before the toast is shown.
        if (!NovelPrefs.isShelfSynced(NovelUtils.getCuid()) && NovelBookShelfTab.isShelfForeground && !TextUtils.isEmpty(NovelUtils.getUserId())) {
            NovelPrefs.setCloudFlag(NovelUtils.getCuid());
            ToastHelper.makeToast(appContext, R.string.novel_cloud_sync_success_tip).show(false);
        }
        List<OnlineBookInfo> dblist = BookDataStore.getInstance().getAllBooks();
        LongSparseArray<OnlineBookInfo> sparseArray = new LongSparseArray<>();
        for (OnlineBookInfo onlineBookInfo : onlineBookInfos) {
            // A later server entry with the same groupId replaces an earlier one.
            sparseArray.put(onlineBookInfo.groupId, onlineBookInfo);
        }
        // Books left in this copy after the loop exist only on the server
        LongSparseArray<OnlineBookInfo> longSparseArray2 = sparseArray.clone();
        List<OnlineBookInfo> needUpdateDbBook = new ArrayList<>();
        for (OnlineBookInfo onlineBookInfo : dblist) {
            OnlineBookInfo onlineBookInfo2 = longSparseArray2.get(onlineBookInfo.groupId);
            // The key is removed even on a match, so a second stored book with the same groupId
            // finds nothing and is left unchanged.
            longSparseArray2.remove(onlineBookInfo.groupId);
            if (onlineBookInfo2 != null) {
                onlineBookInfo.latestChapter = onlineBookInfo2.latestChapter;
                onlineBookInfo.updateTime = onlineBookInfo2.updateTime;
                onlineBookInfo.groupId = onlineBookInfo2.groupId;
                onlineBookInfo.sortOrder = onlineBookInfo2.sortOrder;
                onlineBookInfo.operateStatus = "add";
                // A book of type 2 gets a fresh operateTime before its type is forced to 1; books
                // of other types keep their old operateTime.
                if (onlineBookInfo.type == 2) {
                    onlineBookInfo.operateTime = System.currentTimeMillis();
                }
                onlineBookInfo.type = 1;
                onlineBookInfo.needNew = onlineBookInfo2.needNew;
                onlineBookInfo.coverHint = onlineBookInfo2.coverHint;
                needUpdateDbBook.add(onlineBookInfo);
            }
        }

        List<OnlineBookInfo> needUpdate = new ArrayList<>();
        while (i < longSparseArray2.size()) {
            OnlineBookInfo onlineBookInfo2 = longSparseArray2.get(longSparseArray2.keyAt(i));
            // Server-only books start with pageCount "0" before they are passed to updateShelf as
            // its third list.
            onlineBookInfo2.pageCount = "0";
            needUpdate.add(onlineBookInfo2);
            i++;
        }
        mergedCount = needUpdateDbBook.size() + needUpdate.size();
        // The second argument is null here, so no local-only ids are passed.
        BookDataStore.getInstance().updateShelf(needUpdateDbBook, null, needUpdate);
    }

    /**
     * Parses each id as a long groupId and deletes them all in one batch. An id that fails to
     * parse is logged and its slot stays 0, so the batch still gets an array as long as the input.
     * Null or empty input does nothing.
     */
    public static void deleteBooksByIds(List<String> bookIds) {
        if (bookIds != null && !bookIds.isEmpty()) {
            int deleteNum = bookIds.size();
            long[] gids = new long[deleteNum];
            for (int i = 0; i < bookIds.size(); i++) {
                String bookId = bookIds.get(i);
                try {
                    gids[i] = Long.parseLong(bookId);
                } catch (Exception e) {
                    NovelLogger.logException(e);
                }
            }
            BookDataStore store = BookDataStore.getInstance();
            // batchMode is set on the shared store before the batch action runs.
            store.batchMode = true;
            if (deleteNum > 0) {
                store.runBatch(new BatchDeleteAction(store, gids), null);
            }

        }
    }

    /**
     * Starts one upload task for all the models; models must not be null, because isEmpty is
     * called on it. Returns true and counts a pending sync only if executeAsync reports that the
     * task started; an empty list starts nothing and returns false.
     */
    public static boolean executeSync(List<AbstractReaderModel> models, ResultListener<String> listener, String mode) {
        if (!models.isEmpty()) {
            NovelBaseTask syncBookTask = new NovelCloudSyncTask(models, mode);
            syncBookTask.listener = listener;
            boolean run = syncBookTask.executeAsync();
            if (run) {
                pendingCount++;
                return true;
            }
        }
        return false;
    }


    /**
     * Does the same merge as mergeBookShelf, but also collects the ids of stored books missing
     * from the server list and passes them as the second list; mergedCount is left unchanged.
     */
    public static void mergeBookShelfWithNewIds(List<OnlineBookInfo> onlineBookInfos) {
        int i = 0;
        Context appContext = NovelSdk.getContext();
        if (!NovelPrefs.isShelfSynced(NovelUtils.getCuid()) && NovelBookShelfTab.isShelfForeground && !TextUtils.isEmpty(NovelUtils.getUserId())) {
            NovelPrefs.setCloudFlag(NovelUtils.getCuid());
            ToastHelper.makeToast(appContext, R.string.novel_cloud_sync_success_tip).show(false);
        }
        List<OnlineBookInfo> dblist = BookDataStore.getInstance().getAllBooks();
        LongSparseArray<OnlineBookInfo> sparseArray = new LongSparseArray();
        for (OnlineBookInfo onlineBookInfo : onlineBookInfos) {
            sparseArray.put(onlineBookInfo.groupId, onlineBookInfo);
        }
        LongSparseArray<OnlineBookInfo> longSparseArray2 = sparseArray.clone();
        List<Long> needAddIds = new ArrayList();
        List<OnlineBookInfo> needUpdateDbBook = new ArrayList();

        for (OnlineBookInfo onlineBookInfo : dblist) {
            OnlineBookInfo onlineBookInfo2 = longSparseArray2.get(onlineBookInfo.groupId);
            longSparseArray2.remove(onlineBookInfo.groupId);
            // With no match, the else branch checks the untouched original map rather than the
            // clone, because the clone loses keys as matches are removed. A duplicate stored
            // groupId that is on the server is therefore never listed as local-only, and neither
            // is a book with coverUrl "anonymous" or a groupId of zero or less.
            if (onlineBookInfo2 != null) {
                onlineBookInfo.latestChapter = onlineBookInfo2.latestChapter;
                onlineBookInfo.updateTime = onlineBookInfo2.updateTime;
                onlineBookInfo.groupId = onlineBookInfo2.groupId;
                onlineBookInfo.sortOrder = onlineBookInfo2.sortOrder;
                onlineBookInfo.operateStatus = "add";
                if (onlineBookInfo.type == 2) {
                    onlineBookInfo.operateTime = System.currentTimeMillis();
                }
                onlineBookInfo.type = 1;
                onlineBookInfo.needNew = onlineBookInfo2.needNew;
                onlineBookInfo.coverHint = onlineBookInfo2.coverHint;
                needUpdateDbBook.add(onlineBookInfo);
            } else if (sparseArray.get(onlineBookInfo.groupId) == null && !TextUtils.equals(onlineBookInfo.coverUrl, "anonymous") && onlineBookInfo.groupId > 0) {
                // Local-only book that is not on the server yet
                needAddIds.add(Long.valueOf(onlineBookInfo.groupId));
            }
        }


        List<OnlineBookInfo> needUpdate = new ArrayList<>();
        while (i < longSparseArray2.size()) {
            OnlineBookInfo onlineBookInfo2 = longSparseArray2.get(longSparseArray2.keyAt(i));
            onlineBookInfo2.pageCount = "0";
            needUpdate.add(onlineBookInfo2);
            i++;
        }
        BookDataStore.getInstance().updateShelf(needUpdateDbBook, needAddIds, needUpdate);
    }

    /**
     * Ignores a null book or one with negative progress. With no user id it only clears the stored
     * server timestamps and returns, so the book is neither uploaded nor added through ReaderCore.
     * Otherwise it tries an upload, and calls ReaderCore.addBook when the upload task does not
     * start.
     */
    public static void addToShelf(BookInfo book) {
        if (book != null && !(book.progress < 0.0F)) {
            OnlineBookInfo onlineBookInfo = new OnlineBookInfo(book);
            if (TextUtils.isEmpty(NovelUtils.getUserId())) {
                clearServerTimestamps();
                return;
            }
            if (book.isHijack) {
                // For hijack books the chapter details are packed as JSON into currentChapter2.
                // The hijackid value comes from ChapterCache.hijackIdMap, keyed by the book's
                // hijackId as a string. Any exception leaves currentChapter2 as the OnlineBookInfo
                // constructor set it.
                try {
                    JSONObject jSONObject = new JSONObject();
                    jSONObject.put("hijack_current_chapter_title", book.hijackChapterTitle);
                    jSONObject.put("hijack_jsparam", book.hijackJsParam);
                    jSONObject.put("hijack_website_url", book.hijackWebsiteUrl);
                    jSONObject.put("hijack_chapter_id", book.hijackChapterId);
                    ChapterCache chapterCache = ChapterCache.getInstance();
                    String hijackKey = String.valueOf(book.hijackId);
                    jSONObject.put("hijackid", chapterCache.hijackIdMap.get(hijackKey));
                    onlineBookInfo.currentChapter2 = jSONObject.toString();
                } catch (Exception ignored) {
                }
            }
            if (!BookShelfSync.syncBook(onlineBookInfo, new NovelSyncCallback(true, onlineBookInfo), "")) {
                ReaderCore.INSTANCE.addBook(onlineBookInfo);
            }
        }
    }

    /**
     * Removes every key in the NOVEL_SP_BOOK_SHELF preferences whose name contains
     * key_shelf_server_time_stamp anywhere in it. A null preferences object yields an empty map,
     * so nothing is removed. Each removal is applied asynchronously through its own editor.
     */
    public static void clearServerTimestamps() {
        SharedPreferences sharedPreferences = PrefsManager.getPreferences("NOVEL_SP_BOOK_SHELF").prefs;
        Map<String, ?> allPrefs = sharedPreferences == null ? new HashMap<String, Object>(0) : sharedPreferences.getAll();
        // Walks the map returned by getAll and removes keys through an editor, so the loop never
        // changes the collection it iterates.
        for (Map.Entry<String, ?> stringEntry : allPrefs.entrySet()) {
            String key = stringEntry.getKey();
            if (key != null && key.contains("key_shelf_server_time_stamp")) {
                SharedPreferences sharedPreferences2 = PrefsManager.getPreferences("NOVEL_SP_BOOK_SHELF").prefs;
                if (sharedPreferences2 == null) {
                    continue;
                }
                sharedPreferences2.edit().remove(key).apply();
            }
        }
    }

    /**
     * Without a user id it clears the server timestamps and runs SyncShelfTask on
     * NovelBookShelfManager.getSyncBookList, reporting to syncShelfListener. With a user id it
     * stops at the first task that starts: a full NovelCloudSyncTask, tried only when updateView
     * is set, then an upload of ReaderCore's cached books, then a ShelfGetRequest that reports
     * straight to cloudSyncListener.
     */
    public static void startSync(Context context, final ResultListener<VideoConfigData> syncShelfListener, final ResultListener<VideoConfigData> cloudSyncListener, final boolean refresh, final boolean updateView, String sync) {
        if (TextUtils.isEmpty(NovelUtils.getUserId())) {
            clearServerTimestamps();
            NovelBaseTask requestTask = new SyncShelfTask(NovelBookShelfManager.getSyncBookList(), refresh, sync);
            requestTask.listener = syncShelfListener;
            requestTask.executeAsync();
        } else {
            if (updateView) {
                // CloudSyncTask wraps cloudSyncListener together with refresh, sync and updateView
                // and serves as the listener of the full sync.
                CloudSyncTask cloudSyncListener2 = new CloudSyncTask(cloudSyncListener, refresh, sync, updateView);
                NovelBaseTask syncTask = new NovelCloudSyncTask(sync);
                syncTask.listener = cloudSyncListener2;
                boolean run = syncTask.executeAsync();
                if (run) {
                    pendingCount++;
                    if (run) {
                        return;
                    }
                }
            }

            // Reached when updateView is false or the full sync task did not start.
            List<AbstractReaderModel> cacheModelList = ReaderCore.INSTANCE.getCachedBooks();

            // Upload locally cached books first; the shelf is fetched afterwards
            if (cacheModelList != null && !cacheModelList.isEmpty()) {
                SyncCallback callback = new SyncCallback(cacheModelList, cloudSyncListener, refresh, sync, updateView);
                if (executeSync(cacheModelList, callback, sync)) {
                    return;
                }
            }

            // Used when there are no cached books or their upload did not start; this fetch does
            // not change pendingCount.
            NovelBaseTask requestTask = new ShelfGetRequest(refresh, sync, updateView);
            requestTask.listener = cloudSyncListener;
            requestTask.executeAsync();
        }
    }

    /**
     * Starts a shelf fetch without counting it in pendingCount; forceSync, where and updateView go
     * to ShelfGetRequest in the places where startSync passes refresh, sync and updateView.
     */
    public static void startSyncRequest(ResultListener listener, boolean forceSync, String where, boolean updateView) {
        NovelBaseTask syncTask = new ShelfGetRequest(forceSync, where, updateView);
        syncTask.listener = listener;
        syncTask.executeAsync();
    }

    /**
     * Single-model form of executeSync: a null model returns false, and pendingCount rises only
     * when the task starts.
     */
    public static boolean syncBook(AbstractReaderModel model, ResultListener<String> listener, String where) {
        if (model != null) {
            NovelBaseTask syncBookTask = new NovelCloudSyncTask(model, where);
            syncBookTask.listener = listener;
            boolean run = syncBookTask.executeAsync();
            if (run) {
                pendingCount++;
                return true;
            }
        }
        return false;
    }

    /**
     * Acts only when no user id is set. For a positive gid it fires the legacy reader event,
     * updates the book state, and deletes the catalog and the download directory. removeBook runs
     * for any gid, including zero or negative ones.
     */
    public static void deleteLocalBook(long gid) {
        if (TextUtils.isEmpty(NovelUtils.getUserId())) {
            Context appContext = NovelSdk.getContext();
            if (gid > 0) {
                ReaderManager.getInstance(appContext).onLegacyEvent(String.valueOf(gid), 1);
                BookDataStore.getInstance().setBookState(true, gid);
                NovelUtils.deleteCatalog(String.valueOf(gid));
                DownloadUtils.deleteGidDir(gid);
            }
            BookDataStore.getInstance().removeBook(gid);
        }
    }

    /**
     * Returns the number between the first ':' and the first '_', or -1 if there is none.
     */
    public static int parseChapterNumber(String str) {
        if (TextUtils.isEmpty(str)) {
            return -1;
        }
        // Example: "ch:12_a" gives startIndex 3 and endIndex 5, so "12" parses to 12. With no ':'
        // startIndex is 0, which returns -1. "a_b:3" gives startIndex 4, past endIndex 1, which
        // also returns -1. "x:_" yields an empty substring whose parse fails, so -1.
        int startIndex = str.indexOf(":") + 1;
        int endIndex = str.indexOf("_");
        if (startIndex <= 0 || endIndex < 0 || startIndex > endIndex) {
            return -1;
        }
        String numberStr = str.substring(startIndex, endIndex);
        try {
            return Integer.parseInt(numberStr);
        } catch (NumberFormatException ignored) {
        }
        return -1;
    }

    /** Uploads a list of shelf books (their current state) to the cloud; false when the upload did not start. */
    public static boolean syncBooks(List<AbstractReaderModel> books, ResultListener<String> listener, String where) {
        // Unlike executeSync, this accepts a null list and returns false for it.
        if (books == null || books.isEmpty()) {
            return false;
        }
        NovelBaseTask task = new NovelCloudSyncTask(books, where);
        task.listener = listener;
        boolean run = task.executeAsync();
        if (run) {
            pendingCount++;
        }
        return run;
    }

    /** A book upload ended: one sync less is pending, and the shelf shows the books as they are now. */
    public static void refresh() {
        decrementPendingCount();
        // The count is lowered before onSyncDone runs, so a listener that calls hasPendingSync
        // sees this upload as finished.
        app.reader.data2.ReaderCallbacks.listener.onSyncDone();
    }

    /**
     * True while at least one counted upload has not been counted down; zero or a negative count
     * reads as nothing pending.
     */
    public static boolean hasPendingSync() {
        return pendingCount > 0;
    }

    public static String buildRpsKey(long gid) {
        // Example: gid 42 gives "rps:42_0:0:0", and parseChapterNumber turns that key back into
        // 42. A gid of 0 or -1 gives null, while any other value, negative ones included, still
        // yields a key.
        if (gid != -1 && gid != 0) {
            return "rps:" + gid + "_" + 0 + ":" + 0 + ":" + 0;
        }
        return null;
    }

    public static int decrementPendingCount() {
        // Post-decrement returns the count before lowering it: with pendingCount 2 it returns 2
        // and leaves 1.
        return pendingCount--;
    }

    public static ResultListener<String> createCallback(List<AbstractReaderModel> models, boolean syncServer) {
        // Returns a NovelSyncCallback2 built from syncServer and models, typed as a listener for
        // string results such as the upload methods take.
        return new NovelSyncCallback2(syncServer, models);
    }
}

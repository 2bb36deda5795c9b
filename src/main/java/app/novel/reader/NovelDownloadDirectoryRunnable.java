/*
 * Prepares and starts an offline download of one novel. run() reads the gid and flags from the
 * shared ContentValues and returns early when a recent segment status shows a download in progress
 * or the gid is already claimed in DataWriteManager.pendingGids. Otherwise it starts a
 * NovelOfflineTask whose listener receives this runnable. prepareDiff compares a fetched catalog
 * against the saved one and the chapter files on disk, stores the resulting Diff per gid in
 * DataWriteManager, and writes a bytes= range string and a status back into the same values. No-op
 * and failure results are posted as messages on the handler.
 */
package app.novel.reader;

import app.novel.util.NovelUtils;

import android.content.ContentValues;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import base.platform.common.concurrent.runtime.util.ThreadNames;
import app.novel.model.Catalog;
import app.novel.model.CatalogItem;
import app.novel.sync.NovelOfflineTask;

import com.baidu.searchbox.story.NovelCoreDownloadStoryReceiver;
import com.example.novelaarmerge.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public final class NovelDownloadDirectoryRunnable implements Runnable {
    /**
     * Gets string messages with what 0 from prepareDiff, and an empty Message when the offline
     * task fails to start.
     */
    public final Handler handler = new ErrorToastHandler(this);

    public Context context;

    public ContentValues values;

    public NovelDownloadDirectoryRunnable(Context context, ContentValues contentValues) {
        this.context = context;
        this.values = contentValues;
    }

    /**
     * Uses DataWriteManager.lock, the same lock run holds to check and claim a gid, so a released
     * gid can be claimed by a later run.
     */
    public final void removeRunningTask(Long l) {
        synchronized (DataWriteManager.lock) {
            DataWriteManager.pendingGids.remove(l);
        }
    }

    /**
     * Returns true only for 1 to 450 merged ranges, and only then stores the diff and key_range.
     * download_url, the card, cover and cache keys are written to values even when it returns
     * false.
     */
    public boolean prepareDiff(long j, Catalog catalogData) {
        if (!NovelCoreDownloadStoryReceiver.isFromStoryDownload(this.values)) {
            try {
                // Waits two seconds unless the values come from the story download receiver; an
                // interrupt is only logged and the method goes on.
                Thread.sleep(2000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        this.values.put("download_url", catalogData.getOfflineUrl());
        if (!TextUtils.isEmpty(catalogData.getCardData())) {
            this.values.put("key_novel_card", catalogData.getCardData());
        }
        if (!TextUtils.isEmpty(catalogData.getCoverImage())) {
            this.values.put("key_cover_url", catalogData.getCoverImage());
        }
        if (!TextUtils.isEmpty(catalogData.getCpSrc())) {
            this.values.put("key_cpsrc", catalogData.getCpSrc());
        }
        this.values.put("key_book_free", catalogData.getFree());
        long currentTimeMillis = System.currentTimeMillis();
        // The current millisecond time is both the cache key for the catalog and the
        // key_cache_directory value, which links the two.
        NovelUtils.catalogCache.put(currentTimeMillis, catalogData);
        this.values.put("key_cache_directory", Long.valueOf(currentTimeMillis));
        List<CatalogItem> items = catalogData.getItems();
        List<CatalogItem> list = new ArrayList<>();
        Catalog loadCatalogWithFallback = NovelUtils.loadCatalogWithFallback(String.valueOf(j));
        if (loadCatalogWithFallback != null) {
            list = loadCatalogWithFallback.getItems();
        }
        // Null lists become empty, so with no saved catalog every new chapter with content counts
        // as added.
        if (list == null) {
            list = new ArrayList<>();
        }
        if (items == null) {
            items = new ArrayList<>();
        }
        int countOfflineItems = DownloadUtils.countOfflineItems(list);
        int i = 0;
        // Counts the entries inside each subdirectory of the offline folder, one level deep;
        // subdirectories holding 3 and 4 files give 7.
        File file = new File(DownloadUtils.getOfflineDataPath(j));
        if (file.exists() && file.isDirectory()) {
            File[] listFiles = file.listFiles();
            if (listFiles != null) {
                for (File file2 : listFiles) {
                    if (file2.exists() && file2.isDirectory()) {
                        String[] list2 = file2.list();
                        if (list2 != null) {
                            i += list2.length;
                        }
                    }
                }
            }
        }
        // Catalog claims more offline chapters than exist on disk: treat the old catalog as stale
        if (countOfflineItems > i) {
            DownloadUtils.logDebug("DownloadStoryManager", "setDownloadInfo",
                    "offlineCountInCatalog=" + countOfflineItems + ",offlineCountInFile=" + i);
            list.clear();
        }
        DownloadUtils.logDebug("DownloadStoryManager", "setDownloadInfo",
                "newChapterList " + items.size() + " oldChapterList " + list.size());
        Diff diff = new Diff();
        // Old chapters are keyed by cid. Each new chapter removes its match, so what remains
        // exists only in the old catalog.
        HashMap hashMap = new HashMap();
        for (CatalogItem catalogItem : list) {
            hashMap.put(catalogItem.getCid(), catalogItem);
        }
        for (CatalogItem catalogItem2 : items) {
            // Offsets that are both zero mean no content range: the chapter is dropped from the
            // map and never requested.
            if (catalogItem2.getContentOffsetStart() == 0 && catalogItem2.getContentOffsetEnd() == 0) {
                hashMap.remove(catalogItem2.getCid());
                continue;
            }
            CatalogItem catalogItem3 = (CatalogItem) hashMap.remove(catalogItem2.getCid());
            // A chapter is added when there is no old chapter, or the old one has no range. It
            // goes into chaptersByName when update times differ; otherwise it is unchanged. Old b
            // at 20-30 with time 1 and new b at 20-35 with time 2 puts b in chaptersByName with
            // 20-35.
            if (catalogItem3 == null || (catalogItem3.getContentOffsetStart() == 0 && catalogItem3.getContentOffsetEnd() == 0)) {
                diff.addList.put(catalogItem2.getCid(), new Range(catalogItem2.getContentOffsetStart(), catalogItem2.getContentOffsetEnd()));
                diff.addChapter(catalogItem2);
            } else if (catalogItem3.getUpdateTime() != catalogItem2.getUpdateTime()) {
                diff.chaptersByName.put(catalogItem2.getCid(), new Range(catalogItem2.getContentOffsetStart(), catalogItem2.getContentOffsetEnd()));
                diff.addChapter(catalogItem2);
            }
        }
        // Leftover old chapters with a range are absent from the new catalog, and their cids go
        // into order.
        if (!hashMap.isEmpty()) {
            for (CatalogItem catalogItem4 : (Collection<CatalogItem>) hashMap.values()) {
                if (catalogItem4.getContentOffsetStart() == 0 && catalogItem4.getContentOffsetEnd() == 0) {
                    continue;
                }
                diff.order.add(catalogItem4.getCid());
            }
        }
        // Zero ranges means no update, and more than 450 is rejected; both post a message and
        // return false with no diff stored.
        if (diff.mergeList.size() <= 0) {
            this.handler.obtainMessage(0, this.context.getResources().getString(R.string.novel_chapter_no_update)).sendToTarget();
            DownloadUtils.logDebug("DownloadStoryManager", "setDownloadInfo", "NovelDiffInfo is null or empty");
            return false;
        } else if (diff.mergeList.size() > 450) {
            this.handler.obtainMessage(0, this.context.getResources().getString(R.string.novel_chapter_exception)).sendToTarget();
            return false;
        } else {
            StringBuilder sb = new StringBuilder();
            sb.append("bytes=");
            Iterator it = diff.mergeList.iterator();
            while (it.hasNext()) {
                MergedRange range = (MergedRange) it.next();
                int start = range.start;
                // An invalid range writes no numbers but keeps its comma. Ranges 0-99 and 200-299
                // give bytes=0-99,200-299.
                if (start >= 0 && range.end >= start) {
                    sb.append(start);
                    sb.append('-');
                    sb.append(range.end);
                }
                sb.append(",");
            }
            // Removes the trailing comma, which exists because the list is non-empty here.
            sb.deleteCharAt(sb.length() - 1);
            synchronized (DataWriteManager.downloadDiffs) {
                DataWriteManager.downloadDiffs.put(this.values.getAsLong("gid"), diff);
            }
            synchronized (DataWriteManager.cachedDiffs) {
                DataWriteManager.cachedDiffs.put(this.values.getAsLong("gid"), diff);
            }
            this.values.put("key_range", sb.toString());
            DownloadUtils.logDebug("DownloadStoryManager", "setDownloadInfo", "Diff RANGE  info: " + sb);
            DownloadUtils.logDebug("DownloadStoryManager", "setDownloadInfo", " novel diff addList size " + diff.addList.size() + " updateList Size " + diff.chaptersByName.size() + " deleteList size " + diff.order.size() + " mergeList size " + diff.mergeList.size());
            long currentTimeMillis2 = System.currentTimeMillis();
            JSONObject jSONObject = new JSONObject();
            String str5 = "";
            // run reads this status 1 and time back to detect a recent download; if building the
            // JSON fails, extra_info is stored empty.
            try {
                jSONObject.put("segment_status", 1);
                jSONObject.put("status_timestamp", currentTimeMillis2);
                str5 = jSONObject.toString();
            } catch (JSONException e2) {
                e2.printStackTrace();
            }
            this.values.put("extra_info", str5);
            return true;
        }
    }

    @Override
    public void run() {
        Thread currentThread = Thread.currentThread();
        currentThread.setName(ThreadNames.format("NovelDownloadDirectoryRunnable"));
        Long asLong = this.values.getAsLong("gid");
        if (DataWriteManager.isEnabled()) {
            Log.d(DataWriteManager.TAG, "GrabberNovelDirectoryRunnable begin to get directory gid " + asLong);
        }
        String asString = this.values.getAsString("key_last_cid");
        Boolean asBoolean = this.values.getAsBoolean("key_download_all");
        Boolean asBoolean2 = this.values.getAsBoolean("key_exist_story");
        Long asLong2 = this.values.getAsLong("key_download_id");
        // Without a gid nothing happens. A missing key_download_all is written back as true, so
        // later readers of values see it.
        if (asLong == null) {
            return;
        }
        if (asBoolean == null) {
            asBoolean = Boolean.valueOf(true);
            this.values.put("key_download_all", asBoolean);
        }
        boolean booleanValue = asBoolean.booleanValue();
        // The segment status prepareDiff left in values ("extra_info") of an earlier run.
        String statusByDownloadId = this.values.getAsString("extra_info");
        boolean z = false;
        if (!TextUtils.isEmpty(statusByDownloadId)) {
            int i = 0;
            long j = 0;
            try {
                JSONObject jSONObject = new JSONObject(statusByDownloadId);
                // If parsing fails the status stays 0, so the stored status does not block the
                // download.
                i = jSONObject.getInt("segment_status");
                j = jSONObject.getLong("status_timestamp");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // A segment status written within the last minute means another download is still running
            long j2 = System.currentTimeMillis() - j;
            // The j2 >= 0 test also rejects timestamps later than now. For example, a status 1
            // written 30000 ms ago ends the method without starting a task.
            if (j2 >= 0 && j2 <= 60000 && (i == 1 || i == 2 || i == 3)) {
                DownloadUtils.logDebug("DownloadStoryManager", "checkExistDownloadTask", "novel offline download is executing now");
                z = true;
            }
        }
        if (!z) {
            // The check and the claim happen under one lock, so two runs for the same gid cannot
            // both start a task.
            synchronized (DataWriteManager.lock) {
                if (DataWriteManager.pendingGids.contains(asLong)) {
                    return;
                }
                DataWriteManager.pendingGids.add(asLong);
            }
            NovelOfflineTask novelOfflineTask = new NovelOfflineTask(asLong);
            novelOfflineTask.listener = new DeviceCacheHelper(this, asLong, asBoolean2, asLong2, booleanValue);
            // chapterId is set only for a partial download with a non-empty key_last_cid.
            if (!booleanValue && !TextUtils.isEmpty(asString)) {
                novelOfflineTask.chapterId = asString;
            }
            // If the task does not start, an empty message goes to the handler and the gid is
            // released; after a start the gid stays claimed.
            if (!novelOfflineTask.executeAsync()) {
                this.handler.sendMessage(Message.obtain());
                removeRunningTask(asLong);
            }
        }
    }

    /**
     * Static accessors expose the handler, context and values, and let other classes release a
     * gid.
     */
    public static Handler getHandler(NovelDownloadDirectoryRunnable runnable) {
        return runnable.handler;
    }

    public static Context getContext(NovelDownloadDirectoryRunnable runnable) {
        return runnable.context;
    }

    public static ContentValues getValues(NovelDownloadDirectoryRunnable runnable) {
        return runnable.values;
    }

    public static void removeTask(NovelDownloadDirectoryRunnable runnable, Long l) {
        runnable.removeRunningTask(l);
    }


}

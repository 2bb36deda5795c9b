/*
 * Handles the confirm tap on the pay-download screen by resetting cached chapter data, queueing a
 * full download of the activity's novel values with DataWriteManager, reporting the click and
 * closing the activity.
 */
package app.novel.reader;

import android.view.View;

import app.discovery.novel.listener.NovelStatsReporter;
import app.novel.bookfree.BookShelfManager;
import app.novel.reader2.NovelReaderPvUtils;

import com.baidu.searchbox.story.DataServiceCallbackImpl;
import com.baidu.searchbox.story.NovelCoreReaderManagerCallbackImpl;
import com.baidu.searchbox.story.PayDownloadCoreStoryActivity;

public class PayConfirmClickListener implements View.OnClickListener {
    public final PayDownloadCoreStoryActivity activity;

    @Override
    public void onClick(View view) {
        PayDownloadCoreStoryActivity.sDebugEnabled = true;
        // Drops the cached chapter list, the chapter info and the reader permission map, and sets
        // isReloading before the download is queued.
        DataServiceCallbackImpl.chapterList = null;
        DataServiceCallbackImpl.chapterInfoCache.clear();
        NovelReaderPvUtils.getInstance().clearPermissionMap();
        DataServiceCallbackImpl.isReloading = true;
        // Set before enqueue, so the queued values always ask for a full download and replace any
        // earlier false.
        PayDownloadCoreStoryActivity.getNovelValues(this.activity).put("key_download_all", Boolean.valueOf(true));
        DataWriteManager.getInstance(this.activity).enqueue(PayDownloadCoreStoryActivity.getNovelValues(this.activity));
        Long asLong = PayDownloadCoreStoryActivity.getNovelValues(this.activity).getAsLong("gid");
        // The stats source is reader when the screen was opened from the reader, and detail
        // otherwise.
        String str = NovelCoreReaderManagerCallbackImpl.isFromReader ? "reader" : "detail";
        NovelStatsReporter.reportConfirmClick(str, "confirm_button");
        BookShelfManager.getInstance().saveRecommendState(asLong, false);
        this.activity.finish();
    }

    public PayConfirmClickListener(PayDownloadCoreStoryActivity payDownloadCoreStoryActivity) {
        this.activity = payDownloadCoreStoryActivity;
    }
}

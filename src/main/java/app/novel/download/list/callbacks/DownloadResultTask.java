/*
 * Applies a loaded buy-info result to the download list activity: it stores the result, notifies
 * the activity, and copies the chapter detail's ad map into the buy-info holder.
 */
package app.novel.download.list.callbacks;

import com.baidu.searchbox.novel.view.activity.NovelDownloadListActivity;

import app.novel.model.MutiDownloadBuyInfo;

public class DownloadResultTask implements Runnable {
    public final MutiDownloadBuyInfo result;
    public final DownloadListCallback callback;

    public DownloadResultTask(DownloadListCallback listCallback, MutiDownloadBuyInfo mutiDownloadBuyInfo) {
        callback = listCallback;
        result = mutiDownloadBuyInfo;
    }

    @Override
    public void run() {
        // A null result leaves the activity untouched.
        if (result != null) {
            NovelDownloadListActivity.updateBuyInfo(callback.activity, result);
            callback.activity.onBuyInfoLoaded(callback.activity, result);
            // Without chapter detail, the holder keeps whatever ad map it had before.
            if (result.chapterDetail != null) {
                NovelDownloadListActivity.getBuyInfoHolder(callback.activity).adsById = result.chapterDetail.adsById;
            }
        }
    }
}

/*
 * Relays results of a chapter purchase task to the buy manager's callback. A null result ends the
 * flow through onComplete; otherwise the result's progress string is parsed and reported, and the
 * download task named by the response source is updated if one exists. execute also signals
 * completion.
 */
package novel.pay.preview;

import android.text.TextUtils;

import app.novel.model.BuyResponse;
import app.novel.model.ContentBase;
import app.novel.sync.AdTaskHolder;
import novel.download.manager.NovelDownloadManager;

public class ChapterPayCallbackAdapter implements AdTaskHolder.ResultListener {
    public final ChapterBuyManager manager;
    public final BuyResponse response;

    public ChapterPayCallbackAdapter(ChapterBuyManager manager, BuyResponse response) {
        this.manager = manager;
        this.response = response;
    }

    @Override
    public void onResult(Object resultObj) {
        ContentBase contentBase = (ContentBase) resultObj;
        if (contentBase == null) {
            PayActionCallback callback = manager.callback;
            if (callback != null) {
                callback.onComplete();
                return;
            }
            return;
        }
        PayActionCallback callback2 = manager.callback;
        try {
            if (callback2 != null) {
                // A non-numeric progress string is logged and skipped, and the download update
                // below still runs.
                callback2.onProgress(Integer.valueOf(contentBase.progress).intValue());
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        // An empty source or no registered download task leaves downloads untouched.
        if (TextUtils.isEmpty(this.response.source) 
                || NovelDownloadManager.getTask(this.response.source) == null) {
            return;
        }
        NovelDownloadManager.updateTask(this.response.source);
    }

    @Override
    public void execute() {
        PayActionCallback callback = manager.callback;
        if (callback != null) {
            callback.onComplete();
        }
    }
}

/*
 * Forwards ad task callbacks to the reading activity by posting messages to its handler. A result
 * goes out as message 4 with the AdRequestState as its obj, and execute sends a bare message 2.
 */
package app.novel.reader;

import android.os.Message;

import com.baidu.searchbox.story.PayDownloadCoreStoryActivity;

import app.novel.model.AdRequestState;

public class ActivityMessageListener implements app.novel.sync.AdTaskHolder.ResultListener {
    public final PayDownloadCoreStoryActivity activity;

    @Override
    public void onResult(Object result) {
        // The cast throws ClassCastException if the task reports anything other than an
        // AdRequestState.
        AdRequestState adRequestState = (AdRequestState) result;
        Message obtain = Message.obtain();
        obtain.what = 4;
        obtain.obj = adRequestState;
        PayDownloadCoreStoryActivity.getHandler(this.activity)
                .sendMessage(obtain);
    }

    public ActivityMessageListener(PayDownloadCoreStoryActivity payDownloadCoreStoryActivity) {
        this.activity = payDownloadCoreStoryActivity;
    }

    @Override
    public void execute() {
        Message obtain = Message.obtain();
        obtain.what = 2;
        PayDownloadCoreStoryActivity.getHandler(this.activity)
                .sendMessage(obtain);
    }
}

/*
 * Handles the result of a banner-page request: errors are only logged, while a success with
 * chapter data leads to a banner check on the main thread.
 */
package app.reader.litereader.callback;

import app.reader.data2.ReaderDataHolder;
import app.reader.guide.ReaderLog;
import reader.listener.ResultCallback;
import reader.util.ThreadUtils;

public class BannerAdCallback implements ResultCallback {
    public final PageListAdapter adapter;
    public BannerAdCallback(PageListAdapter adapter) { this.adapter = adapter; }
    @Override
    public void onError(int code, String msg) {
        ReaderLog.debugTagged("LiteReaderRcvAdapter", "adapterInsertAdPage onError:" + code + "-" + msg);
    }
    @Override
    public void onSuccess(Object result) {
        ReaderDataHolder holder = (ReaderDataHolder) result;
        // A null holder, or one without chapter info, is logged and dropped.
        if (holder == null || holder.chapterInfo == null) {
            ReaderLog.debugTagged("LiteReaderRcvAdapter", "adapterInsertOperateBannerPage: chapterExtra is invalid");
            return;
        }
        // The holder is not passed on; the runnable reads only the adapter, reached through this
        // callback.
        ThreadUtils.runOnMainThread(new PiratedCheckRunnable(this));
    }
}

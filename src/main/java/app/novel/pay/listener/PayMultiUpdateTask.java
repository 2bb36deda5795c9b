/*
 * Runnable that pushes a fetched chapter list into the callback's pay multi view, first as chapter
 * info and then as pay data.
 */
package app.novel.pay.listener;

import com.baidu.searchbox.novel.reader.tts.widget.pay.PayMultiView;

import app.novel.model.ChapterList;

/**
 * UI 刷新任务
 */
public class PayMultiUpdateTask implements Runnable {
    public final PayInfoCallback callback;
    public final ChapterList result;

    public PayMultiUpdateTask(PayInfoCallback callback, ChapterList result) {
        this.callback = callback;
        this.result = result;
    }

    @Override
    public void run() {
        // Does nothing when no list arrived or when the view currently has no pay dialog.
        if (this.result == null || PayMultiView.getPayDialog(callback.payCount.multiView) == null) {
            return;
        }
        PayMultiView.setChapterInfo(callback.payCount.multiView, this.result);
        PayMultiView.bindPayDataFrom(callback.payCount.multiView, this.result);
    }
}

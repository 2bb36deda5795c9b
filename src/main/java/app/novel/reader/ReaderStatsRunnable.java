/*
 * Runnable that gets a toast for the stored tag on the app context and marks it non-cancelable;
 * the constructor's callback argument is not stored.
 */
package app.novel.reader;

import com.baidu.searchbox.story.NovelCoreReaderManagerCallbackImpl;

import app.toast.ui.ToastHelper;
import bridge.impl.AppContextHolder;

public class ReaderStatsRunnable implements Runnable {
    public final String tag;

    public ReaderStatsRunnable(NovelCoreReaderManagerCallbackImpl impl, String tag) {
        this.tag = tag;
    }

    @Override
    public void run() {
        ToastHelper.getToast(AppContextHolder.NovelSdk.getAppContext(), this.tag).setCancelable(false);
    }
}

/*
 * Runnable that passes its tag and view to NovelAdHelper.handleAdView on whichever thread runs it;
 * the callback argument is not stored.
 */
package app.novel.reader;

import android.view.View;

import com.baidu.searchbox.story.NovelCoreReaderManagerCallbackImpl;

public class ViewUpdateRunnable implements Runnable {
    public final String tag;
    public final View view;

    public ViewUpdateRunnable(NovelCoreReaderManagerCallbackImpl callbackImpl, String tag, View view) {
        this.tag = tag;
        this.view = view;
    }

    @Override
    public void run() {
        NovelAdHelper.handleAdView(this.tag, this.view);
    }
}

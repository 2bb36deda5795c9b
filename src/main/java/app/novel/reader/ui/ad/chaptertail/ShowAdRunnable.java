/*
 * Posted to the main thread once an ad loads. It sets up the ad_view_container found inside the ad
 * root view, then sets the chapter ad state to true.
 */
package app.novel.reader.ui.ad.chaptertail;

import android.view.ViewGroup;

import com.example.novelaarmerge.R;

import app.novel.util.NovelUtils;
import app.novel.reader.ui.ad.manager.chapter.ChapterAdStateManager;

/** Sets up the chapter-tail ad container. */
public class ShowAdRunnable implements Runnable {

    public final ChapterTailAdCallback callback;

    public ShowAdRunnable(ChapterTailAdCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        if (callback.chapterTailAd.adRootView != null) {
            NovelUtils.setupContainer((ViewGroup) callback.chapterTailAd.adRootView
                    .findViewById(R.id.ad_view_container));
        }
        // The state is set to true even when the root view is null and no container was set up.
        ChapterAdStateManager.setState(true);
    }


}

/*
 * Press callbacks for a download button. Press start marks the press as started and not finished,
 * then posts a BackgroundColorUpdater that reports the elapsed delay 50 ms later. Press end only
 * marks the press as finished.
 */
package app.novel.ad.inner.detail;

import app.novel.util.AdCardHolder;

import android.os.Handler;

import com.baidu.searchbox.novel.ad.inner.widget.sub.NovelAdInnerDownloadBtnView;

public class AnimatorCallbackAdapter implements AdCardHolder {
    public final NovelAdInnerDownloadBtnView btnView;

    public AnimatorCallbackAdapter(NovelAdInnerDownloadBtnView novelAdInnerDownloadBtnView) {
        btnView = novelAdInnerDownloadBtnView;
    }

    @Override
    public void onPressStart() {
        NovelAdInnerDownloadBtnView.setPressStarted(btnView, true);
        NovelAdInnerDownloadBtnView.setPressFinished(btnView, false);
        // new Handler() binds to the calling thread's Looper, so onPressStart must be called on a
        // thread that has one, such as the UI thread.
        new Handler().postDelayed(new BackgroundColorUpdater(this), 50);
    }

    @Override
    public void onPressEnd() {
        NovelAdInnerDownloadBtnView.setPressFinished(btnView, true);
    }


}

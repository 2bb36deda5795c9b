/*
 * Press callbacks for a detail button. Press start sets pressStarted, clears pressFinished and
 * posts an AdRequestParams that reports the elapsed delay 50 ms later. Press end sets
 * pressFinished.
 */
package app.novel.ad.inner.detail;

import app.novel.util.AdCardHolder;

import android.os.Handler;

import com.baidu.searchbox.novel.ad.inner.widget.sub.NovelAdInnerDetailBtnView;

public class ReaderTtsHolder implements AdCardHolder {
    public final NovelAdInnerDetailBtnView btnView;

    public ReaderTtsHolder(NovelAdInnerDetailBtnView novelAdInnerDetailBtnView) {
        btnView = novelAdInnerDetailBtnView;
    }

    @Override
    public void onPressStart() {
        btnView.pressStarted = true;
        btnView.pressFinished = false;
        // The new Handler uses the calling thread's Looper, so this must run on a thread that has
        // one.
        new Handler().postDelayed(new AdRequestParams(this), 50);
    }

    @Override
    public void onPressEnd() {
        btnView.pressFinished = true;
    }


}

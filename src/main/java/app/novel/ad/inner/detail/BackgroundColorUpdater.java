/*
 * Runnable that AnimatorCallbackAdapter posts 50 ms after a press starts; it passes the adapter's
 * download button to the static onPressDelayElapsed.
 */
package app.novel.ad.inner.detail;

import com.baidu.searchbox.novel.ad.inner.widget.sub.NovelAdInnerDownloadBtnView;

public class BackgroundColorUpdater implements Runnable {
    public final AnimatorCallbackAdapter callbackAdapter;

    public BackgroundColorUpdater(AnimatorCallbackAdapter animatorCallbackAdapter) {
        callbackAdapter = animatorCallbackAdapter;
    }

    @Override
    public void run() {
        NovelAdInnerDownloadBtnView.onPressDelayElapsed(callbackAdapter.btnView);
    }


}

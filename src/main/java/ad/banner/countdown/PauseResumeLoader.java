/*
 * Pauses the shared banner countdown when the reader stops and calls resumeCountDown when it is
 * destroyed, using BannerCountDownManager's timer and paused flag.
 */
package ad.banner.countdown;

import android.content.Context;

import app.encoding.util.Utils;
import app.discovery.novel.listener.Logger;
import reader.listener.ReaderListenerAdapter;

public class PauseResumeLoader extends ReaderListenerAdapter {

    public PauseResumeLoader(BannerAdManager bannerAdManager) {
    }

    @Override // reader.listener.ReaderListenerAdapter
    public void onStop(Context context) {
        BannerCountDownManager manager = BannerCountDownManager.getInstance();
        if (manager.countDownTimer != null) {
            // Cancelling keeps leftSeconds at its last tick value, which resumeCountDown later
            // uses as the remaining time.
            manager.countDownTimer.cancel();
            manager.paused = true;
            Logger.logDebugWithTag("bannerCountDown", Utils.newBuilder("pause, leftTime =").append(manager.leftSeconds.get()).toString());
        }
    }

    @Override // reader.listener.ReaderListenerAdapter
    public void onDestroy(Context context) {
        BannerCountDownManager.getInstance().resumeCountDown();
    }
}

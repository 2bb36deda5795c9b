/*
 * Runs the banner countdown for a CountDownStarter. It writes the whole seconds left into the
 * manager's leftSeconds and asks BannerAdManager to refresh the ad when the count reaches zero.
 */
package ad.banner.countdown;

import android.os.CountDownTimer;

import app.encoding.util.Utils;
import app.discovery.novel.listener.Logger;

public class BannerCountDownTimer extends CountDownTimer {
    public final CountDownStarter starter;

    public BannerCountDownTimer(CountDownStarter starter2, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.starter = starter2;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Ticks under one second are clamped to zero so the refresh fires on the last tick: 4500
        // ms stores 4, while 800 ms stores 0 and triggers the refresh.
        if (millisUntilFinished < 1000) {
            millisUntilFinished = 0;
        }
        this.starter.manager.leftSeconds.set(millisUntilFinished / 1000);
        if (millisUntilFinished == 0) {
            BannerAdManager.getInstance().startCountDown(true);
            Logger.logDebugWithTag("bannerCountDown", "count down end, update ad \u2014\u2014>");
        }
        Logger.logDebugWithTag("bannerCountDown", Utils.newBuilder("count downStart\uff0cleft\uff1a").append(this.starter.manager.leftSeconds.get()).toString());
    }

    @Override
    public void onFinish() {
        this.starter.manager.leftSeconds.set(0);
        BannerAdManager.getInstance().startCountDown(true);
    }
}

/*
 * Starts the shared banner countdown for a given number of seconds unless one is already running,
 * replacing any old timer with a new BannerCountDownTimer.
 */
package ad.banner.countdown;

import app.encoding.util.Utils;
import app.discovery.novel.listener.Logger;

public class CountDownStarter implements Runnable {
    public final BannerCountDownManager manager;
    public final long seconds;

    public CountDownStarter(BannerCountDownManager manager2, long seconds2) {
        this.manager = manager2;
        this.seconds = seconds2;
    }

    @Override
    public void run() {
        // Zero seconds skips the timer and refreshes the ad at once.
        if (this.seconds == 0) {
            BannerAdManager.getInstance().startCountDown(true);
            return;
        }
        // A nonzero leftSeconds means a countdown is in progress, so this request is dropped
        // rather than restarting it.
        if (this.manager.leftSeconds != null && this.manager.leftSeconds.get() != 0) {
            Logger.logDebugWithTag("bannerCountDown", "count down ing\uff0creturn ");
            return;
        }
        if (this.manager.countDownTimer != null) {
            this.manager.countDownTimer.cancel();
        }
        Logger.logDebugWithTag("bannerCountDown", Utils.newBuilder("<\u2014\u2014count downStart \uff1d ").append(this.seconds).toString());
        // Seconds become milliseconds with one-second ticks, so 5 gives a 5000 ms timer.
        this.manager.countDownTimer = new BannerCountDownTimer(this, 1000 * this.seconds, 1000).start();
    }
}

/*
 * Lazily created singleton that keeps the banner countdown's remaining seconds. resume restarts
 * the countdown from that stored value with a one-second tick. While it runs, each tick of the
 * BannerCountDownTimer it creates writes the new remainder back here.
 */
package ad.banner.material;

import android.os.CountDownTimer;

import java.util.concurrent.atomic.AtomicLong;

import app.discovery.novel.listener.Logger;

public class BannerCountDown {
    public AtomicLong remainingSeconds = new AtomicLong(0);

    public boolean paused;
    public CountDownTimer timer;

    public static BannerCountDown instance;

    public static BannerCountDown getInstance() {
        if (instance == null) {
            synchronized (BannerCountDown.class) {
                if (instance == null) {
                    instance = new BannerCountDown();
                }
            }
        }
        return instance;
    }

    public synchronized boolean resume() {
        // Resumes only when paused with a nonzero remainder. Otherwise it returns false and leaves
        // any running timer alone.
        if (this.paused && this.remainingSeconds != null && this.remainingSeconds.get() != 0) {
            this.paused = false;
            long seconds = this.remainingSeconds.get();
            // Cancelling the old timer first stops two timers from writing remainingSeconds at
            // once.
            if (this.timer != null) {
                this.timer.cancel();
            }
            // For example, 12 seconds left gives a 12000 ms countdown ticking every 1000 ms.
            this.timer = new BannerCountDownTimer(this, seconds * 1000, 1000L);
            this.timer.start();
            Logger.logDebugWithTag("bannerCountDown", "resume count down = " + this.remainingSeconds.get());
            return true;
        }
        return false;
    }
}

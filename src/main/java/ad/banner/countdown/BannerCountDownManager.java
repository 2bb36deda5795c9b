/*
 * Holds the single shared countdown that times banner refreshes. leftSeconds tracks the whole
 * seconds remaining, and starts are posted through TaskRunner as CountDownStarter runs.
 * resumeCountDown restarts a paused timer from the seconds left, and PauseResumeLoader.onStop sets
 * the paused flag.
 */
package ad.banner.countdown;

import app.common.thread.TaskRunner;

import android.os.CountDownTimer;

import java.util.concurrent.atomic.AtomicLong;

import app.encoding.util.Utils;
import app.discovery.novel.listener.Logger;

public class BannerCountDownManager {
    public static BannerCountDownManager instance;
    public CountDownTimer countDownTimer;
    /**
     * Updated on every tick; while it is nonzero, CountDownStarter skips new starts.
     */
    public AtomicLong leftSeconds = new AtomicLong(0);
    public boolean paused;

    public static BannerCountDownManager getInstance() {
        if (instance == null) {
            synchronized (BannerCountDownManager.class) {
                if (instance == null) {
                    instance = new BannerCountDownManager();
                }
            }
        }
        return instance;
    }

    public synchronized void startCountDown(long seconds) {
        TaskRunner.post(new CountDownStarter(this, seconds));
    }

    public synchronized boolean resumeCountDown() {
        if (this.paused) {
            // Resumes only when paused with some seconds remaining; otherwise it returns false and
            // leaves the timer untouched.
            if (!(this.leftSeconds == null || this.leftSeconds.get() == 0)) {
                this.paused = false;
                long ms = this.leftSeconds.get();
                if (this.countDownTimer != null) {
                    this.countDownTimer.cancel();
                }
                // leftSeconds holds seconds, so 7 left becomes a 7000 ms timer ticking each
                // second.
                this.countDownTimer = new PayCountDownTimer(this, ms * 1000, 1000).start();
                Logger.logDebugWithTag("bannerCountDown", Utils.newBuilder("resume count down = ").append(this.leftSeconds.get()).toString());
                return true;
            }
        }
        return false;
    }


}

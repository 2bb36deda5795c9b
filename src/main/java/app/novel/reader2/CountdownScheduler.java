/*
 * Keeps one countdown for the whole process and splits it into timer steps. Each scheduleNext call
 * finds the gap to the next threshold in delays. It queues a CountdownScheduleTask on the shared
 * Timer for that gap and lowers remainingTime by the same amount. When no positive gap exists,
 * cancel stops the timer and clears isScheduled, and no further steps can be queued.
 */
package app.novel.reader2;

import java.util.Timer;

import app.novel.bookfree.ShelfBindingPair;

public class CountdownScheduler {
    public static volatile CountdownScheduler sInstance;

    public long[] delays;
    public long remainingTime = 0L;
    public Timer timer;
    public ShelfBindingPair scheduleTaskCallback;

    public static boolean isScheduled = false;

    public void scheduleNext() {
        if (remainingTime <= 0) {
            return;
        }
        long delay;
        if (remainingTime > 0 || delays.length > 0) {
            delay = -1;
            // The first entry below remainingTime wins, so delays is read in order: with
            // remainingTime 600 and delays {300, 60}, delay is 300 and remainingTime drops to 300.
            for (long deny : delays) {
                if (remainingTime > deny) {
                    delay = remainingTime - deny;
                    break;
                }
            }
        } else {
            delay = -1;
        }
        if (delay > 0 && timer != null) {
            isScheduled = true;
            try {
                timer.schedule(new CountdownScheduleTask(this), delay);
            } catch (Exception e) {
                e.printStackTrace();
            }
            remainingTime = remainingTime - delay;
        } else {
            cancel();
        }

    }

    public CountdownScheduler(long remainingTime, long[] delays) {
        this.delays = delays;
        this.remainingTime = remainingTime;
        this.timer = new Timer();
    }

    /**
     * Only the first call's arguments are used; later calls return the same instance and ignore
     * countdown and delays.
     */
    public static CountdownScheduler getInstance(long countdown, long[] delays) {
        if (sInstance == null) {
            synchronized (CountdownScheduler.class) {
                if (sInstance == null) {
                    sInstance = new CountdownScheduler(countdown, delays);
                }
            }
        }
        return sInstance;
    }

    public void cancel() {
        isScheduled = false;
        if (timer != null) {
            timer.cancel();
        }
        timer = null;
    }

    public ShelfBindingPair binding;
    public long elapsedTime;

    public void finish() {
    }
}

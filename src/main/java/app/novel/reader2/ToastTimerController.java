package app.novel.reader2;

import android.widget.Toast;

import java.util.Timer;

import app.discovery.novel.listener.AppLog;
import sdk.base.lib.util.ubc.flow.FlowFactory;

/**
 * pollTimer runs RefreshTimerTask immediately and then every 3500 ms, and delayTimer fires once
 * after delayMs.
 */
public class ToastTimerController {

    public Toast toast;

    public Timer pollTimer;

    public Timer delayTimer;

    public int delayMs;

    public ToastTimerController(Toast toast, int duration) {
        this.toast = toast;
        this.delayMs = duration;
    }

    /**
     * Hides the toast first, then cancels both timers. Failures are only logged.
     */
    public void stopTimers() {
        try {
            postHide(toast);
            if (pollTimer != null) {
                pollTimer.cancel();
            }
            Timer timer = delayTimer;
            if (timer != null) {
                timer.cancel();
            }
        } catch (Exception e) {
            AppLog.logError(e.toString());
        }
    }

    public void postShow(Toast toast) {
        FlowFactory.post(new ToastShower(this, toast));
    }

    public void postHide(Toast toast) {
        FlowFactory.post(new ToastCancelTask(this, toast));
    }

    public void startTimers() {
        try {
            this.pollTimer = new Timer();
            // A period of 3500 ms with no initial delay.
            this.pollTimer.schedule(new RefreshTimerTask(this), 0, 3500);

            delayTimer = new Timer();
            delayTimer.schedule(new ToastTimerTask(this), delayMs);
        } catch (Exception e) {
            AppLog.logError(e.toString());
        }
    }

    public String actList;

    /** The toast is taken away before its time (a tap on it): hidden, timers stopped. */
    public void cancel() {
        stopTimers();
    }

    /** The poll timer's tick: the toast is shown again, so it stays up until the delay timer ends it. */
    public void refresh(String text) {
        postShow(toast);
    }
}

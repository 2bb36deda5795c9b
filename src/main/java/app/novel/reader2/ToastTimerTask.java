/*
 * The one-shot end of a ToastTimerController's delay. It posts the toast's hide and cancels the
 * poll timer so the toast is not shown again.
 */
package app.novel.reader2;

import java.util.Timer;
import java.util.TimerTask;

public class ToastTimerTask extends TimerTask {

    public final ToastTimerController owner;

    public ToastTimerTask(ToastTimerController owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        ToastTimerController ctl = owner;
        ctl.postHide(ctl.toast);
        Timer timer = owner.pollTimer;
        if (timer != null) {
            timer.cancel();
        }
    }
}

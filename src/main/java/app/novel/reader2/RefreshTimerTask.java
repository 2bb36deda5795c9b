/*
 * When the timer fires, this task calls the controller's refresh with the controller's own
 * actList. It runs on the Timer's background thread, not the UI thread.
 */
package app.novel.reader2;

import java.util.TimerTask;

public class RefreshTimerTask extends TimerTask {
    public final ToastTimerController controller;

    public RefreshTimerTask(ToastTimerController toastTimerController) {
        this.controller = toastTimerController;
    }

    @Override // java.util.TimerTask, java.lang.Runnable
    public void run() {
        ToastTimerController toastTimerController = this.controller;
        toastTimerController.refresh(toastTimerController.actList);
    }
}

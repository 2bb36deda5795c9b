/*
 * Worker-thread step that processes one queued task of its TaskManager.
 */
package app.task.manager;

public class ProcessQueueRunnable implements Runnable {
    public final TaskManager manager;

    public ProcessQueueRunnable(TaskManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        TaskManager.processNextOf(this.manager);
    }
}

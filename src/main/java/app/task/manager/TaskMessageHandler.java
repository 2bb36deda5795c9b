/*
 * Main-thread handler for a TaskManager. Message 1 runs a main-thread task and then lets the
 * manager schedule its next step; message 2 passes a result object to the manager's current task.
 */
package app.task.manager;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import app.ubc.task.ThreadTask;

public class TaskMessageHandler extends Handler {
    public final TaskManager taskManager;

    public TaskMessageHandler(TaskManager manager, Looper looper) {
        super(looper);
        this.taskManager = manager;
    }

    @Override // android.os.Handler
    public void handleMessage(Message msg) {
        int type = msg.what;
        if (type == 1) {
            // Handle main thread task
            ThreadTask task = (ThreadTask) msg.obj;
            TaskManager.queryOf(this.taskManager, task);
            // This runs after the query so that the task's new lastResult decides whether
            // startWorker posts the next task back to the worker thread.
            TaskManager.checkPendingOf(this.taskManager);
        } else if (type == 2) {
            // Deliver result
            TaskManager.deliverResult(this.taskManager, msg.obj);
        }
    }
}

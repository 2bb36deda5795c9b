/*
 * Runs queued ThreadTask objects one at a time, in insertion order, chaining each task's output
 * into the next. Tasks run either on a background looper thread that is started on demand or on
 * the main thread. addTask fills the queue, and startWorker posts a ProcessQueueRunnable that
 * calls processNext. After each query, checkPending decides whether to post the next step, stay
 * READY, or stop the worker. lastResult is the state shared between tasks, and a static registry
 * maps non-empty names to managers that are not finished.
 */
package app.task.manager;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import app.encoding.util.Utils;
import app.ubc.task.ParamsHolder;
import app.ubc.task.ThreadTask;
import app.ubc.task.ValueConverter;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Objects;

/**
 * 任务管理
 */
public class TaskManager {

    /**
     * When true, an empty queue stops the worker and sets FINISHED; when false, the manager stays
     * READY for tasks added later.
     */
    public boolean autoStop = true;
    public Handler workerHandler = null;
    public LooperThread workerThread = null;

    public ThreadTask currentTask = null;
    /**
     * Starts as a default result whose action is CONTINUE, so the first converter receives it and
     * the first checkPending goes on.
     */
    public TaskResult lastResult = new TaskResult();
    public TaskManagerState state = TaskManagerState.NEW;
    public LinkedList<ThreadTask> taskQueue = new LinkedList();
    public String name = null;
    /**
     * Bound to the main looper at construction; it runs tasks whose threadMode ordinal is 1.
     */
    public Handler mainHandler = new TaskMessageHandler(this, Looper.getMainLooper());
    /**
     * Registry keyed by manager name and updated in setState; every access locks the map itself.
     */
    public static HashMap<String, TaskManager> instances = new HashMap<>();

    @Override
    public String toString() {
        return "Name = " + this.name + "  State = " + this.state + "  " + super.toString();
    }

    public String getName() {
        return this.name;
    }

    public TaskManager addTask(ThreadTask task) {
        Objects.requireNonNull(task, "task is null");
        synchronized (this.taskQueue) {
            // The id is the queue length after adding, so ids can repeat: add A (id 1), run it,
            // then add B and B also gets id 1.
            task.id = this.taskQueue.size() + 1;
            this.taskQueue.add(task);
        }
        return this;
    }

    public void startWorker() {
        if (this.taskQueue.size() > 0) {
            if (this.workerThread == null) {
                String threadName = Utils.concat("TaskManager_Thread_",
                        TextUtils.isEmpty(this.name) ? toString() : this.name);
                // Creating the LooperThread blocks until its looper exists, so the handler can be
                // built from it right away.
                this.workerThread = new LooperThread(threadName);
                this.workerHandler = new Handler(this.workerThread.looper);
                setState(TaskManagerState.READY);
            }
            setState(TaskManagerState.RUNNING);
            // Each call posts one processing step; the next step is posted only from checkPending,
            // after the current task finishes.
            this.workerHandler.post(new ProcessQueueRunnable(this));
        } else if (this.autoStop) {
            stopWorker();
        } else {
            setState(TaskManagerState.READY);
        }
    }

    public void stopWorker() {
        LooperThread looperThread = this.workerThread;
        if (looperThread != null) {
            // Quitting ends Looper.loop on the worker, and messages still queued there are
            // dropped; FINISHED also removes this name from the registry.
            looperThread.looper.quit();
            this.workerThread = null;
        }
        this.workerHandler = null;
        setState(TaskManagerState.FINISHED);
    }

    public final void processNext() {
        // Cleared first, so an empty queue leaves no earlier task behind for deliverResult.
        this.currentTask = null;
        ThreadTask task;
        synchronized (this.taskQueue) {
            if (this.taskQueue.isEmpty()) {
                return;
            }
            task = this.taskQueue.get(0);
            this.taskQueue.remove(0);
        }
        this.currentTask = task;
        // Ordinal 1 hands the task to mainHandler, which runs the query and then checkPending on
        // the main thread; ordinal 0 runs both right here on the worker thread.
        int ordinal = task.threadMode.ordinal();
        if (ordinal == 1) {
            this.mainHandler.obtainMessage(1, task).sendToTarget();
        } else if (ordinal == 0) {
            query(task);
            checkPending();
        }
    }

    public final void query(ThreadTask task) {
        if (task != null) {
            task.setStatus(TaskStatus.RUNNING);
            try {
                TaskResult previous = this.lastResult;
                ValueConverter converter = task.converter;
                ParamsHolder holder;
                TaskResult next;
                // The converter receives the previous result wrapped in a ParamsHolder. A missing
                // converter or a null holder sets lastResult to null, which checkPending treats as
                // continue.
                if (converter != null
                        && (holder = converter.convert(new ParamsHolder(previous))) != null) {
                    next = holder.payload;
                } else {
                    next = null;
                }
                this.lastResult = next;
            } catch (Exception e) {
                e.printStackTrace();
            }
            task.setStatus(TaskStatus.FINISHED);
        }
    }

    public static void deliverResult(TaskManager manager, Object obj) {
        ThreadTask task = manager.currentTask;
        if (task != null) {
            task.onResult(obj);
        }
    }

    public static void processNextOf(TaskManager manager) {
        manager.processNext();
    }

    public static void queryOf(TaskManager manager, ThreadTask task) {
        manager.query(task);
    }

    public static void checkPendingOf(TaskManager manager) {
        manager.checkPending();
    }

    public final void checkPending() {
        TaskResult taskResult = this.lastResult;
        // Example: a result whose action is not CONTINUE, with two tasks still queued, skips both
        // branches below, so both tasks stay queued and the state stays RUNNING until startWorker
        // is called again.
        boolean shouldContinue = taskResult == null || taskResult.action == TaskAction.CONTINUE;
        LinkedList<ThreadTask> linkedList = this.taskQueue;
        boolean hasPending = linkedList != null && linkedList.size() > 0;
        if (!hasPending) {
            if (this.autoStop) {
                stopWorker();
            } else {
                setState(TaskManagerState.READY);
            }
        }
        if (shouldContinue && hasPending) {
            startWorker();
        }
    }

    /**
     * FINISHED removes the name from instances. Any other state registers this manager under a
     * non-empty name, replacing an earlier manager with the same name.
     */
    public final void setState(TaskManagerState state) {
        this.state = state;
        synchronized (instances) {
            if (state == TaskManagerState.FINISHED) {
                instances.remove(getName());
            } else {
                String name = getName();
                if (!TextUtils.isEmpty(name)) {
                    instances.put(name, this);
                }
            }
        }
    }

    public TaskManager(String name, boolean autoStop) {
        this.name = name;
        this.autoStop = autoStop;
    }

}

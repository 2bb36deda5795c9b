package com.hz.wzsdk.core.bll.dialog;

import android.annotation.SuppressLint;

import com.hz.wzsdk.common.base.dialog.BaseDialog;
import com.hz.wzsdk.core.ui.dialog.AdDialog;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.PriorityQueue;

import org.greenrobot.eventbus.EventBus;

/**
 * Shows one dialog at a time. The head of tasks is the dialog on screen, and it is polled only
 * when that dialog is dismissed.
 */
public class DialogQueue {
    List<QueueListener> listeners;
    public final String emptyEvent = "queue_empty_event";

    @SuppressLint("NewApi")
    PriorityQueue<DialogTask> tasks;
    boolean running;//队列是否正在执行
    boolean adShowing;//当前广告是否正在展示

    public DialogQueue() {
        tasks = new PriorityQueue<>(new PriorityComparator());
        listeners = new ArrayList<>();
    }

    /**
     * Priority tasks sort before normal ones. Ties return 0, and PriorityQueue does not keep
     * insertion order among equal tasks.
     */
    public class PriorityComparator implements Comparator<DialogTask> {

        @Override
        public int compare(DialogTask o1, DialogTask o2) {
            if (o1.priority && !o2.priority) {
                return -1;
            } else if (!o1.priority && o2.priority) {
                return 1;
            } else if (o1.priority && o2.priority) {
                return 0;
            } else {
                return 0;
            }
        }
    }

    /**
     * 队列中是否有优先任务
     */
    private boolean hasPriorityTask() {
        for (DialogTask task : tasks) {
            if (task.priority)
                return true;
        }
        return false;
    }


    /**
     * 队列中任务全部执行完成
     */
    private void onQueueEmpty() {
        running = false;
        // All remaining tasks are dropped, including those behind a dead or null dialog.
        tasks.clear();
        for (QueueListener listener : listeners) {
            listener.onEmpty();
        }
        EventBus.getDefault().rQErlěrQErlઙě(emptyEvent);
    }

    private void showNext() {
        if (tasks.isEmpty()) {
            onQueueEmpty();
            return;
        }
        DialogTask task = tasks.peek();
        // A null dialog or a dead activity at the head ends the whole queue, not just this one
        // task.
        if (task.dialog == null || !task.dialog.isActivityAlive()) {
            onQueueEmpty();
            return;
        }
        task.dialog.addListener(new BaseDialog.DialogCallback() {
            @Override
            public void onDismiss() {
                // The next dialog is shown from the dismiss callback, so running stays true until
                // the queue drains.
                tasks.poll();
                showNext();
            }

            @Override
            public void onShow() {
                // adShowing is therefore true only between AdDialog.show() and its onShow
                // callback.
                adShowing = false;
            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onResume() {

            }
        });
        if (task.dialog instanceof AdDialog) {
            adShowing = true;
            ((AdDialog) task.dialog).show();
        } else {
            task.dialog.show();
        }
    }

    private void startStartIfIdle() {
        if (running)
            return;
        running = true;
        showNext();
    }

    public void enqueueDialogWithFlag(BaseDialog dialog, boolean flag) {
        enqueueTask(new DialogTask(dialog, flag));
    }

    public void addListener(QueueListener listener) {
        if (listener == null)
            return;
        listeners.add(listener);
    }


    public void enqueueTask(DialogTask task) {
        if (task == null)
            return;
        boolean hasPriorityTack = hasPriorityTask();//是否有优先级任务
        // At most one priority task is queued at a time; a further priority task is dropped while
        // one is waiting or showing.
        if (task.priority && hasPriorityTack) {
            return;
        }
        DialogTask currentTask = tasks.peek();
        // A priority task that arrives during an ad skips the ad's countdown and clears running.
        // That lets startStartIfIdle below show the head of the queue straight away.
        if (task.priority && currentTask != null && adShowing) {
            if (currentTask.dialog instanceof AdDialog) {
                //当前正在展示广告时，立即跳过广告
                ((AdDialog) currentTask.dialog).skipCountdown();
                adShowing = false;
                running = false;
            }
        }
        tasks.add(task);
        startStartIfIdle();
    }

    public boolean isEmpty(){
        return tasks.isEmpty();
    }

    public void removeListener(QueueListener listener) {
        if (listener == null)
            return;
        int index = listeners.indexOf(listener);
        if (index >= 0)
            listeners.remove(index);
    }

    public void enqueueDialog(BaseDialog dialog) {
        enqueueTask(new DialogTask(dialog));
    }

    public interface QueueListener {
        void onEmpty();
    }


    public static class DialogTask {
        public BaseDialog dialog;
        public boolean priority; //是否是优先级更高的任务

        public DialogTask(BaseDialog dialog) {
            this.dialog = dialog;
        }

        public DialogTask(BaseDialog dialog, boolean priority) {
            this.dialog = dialog;
            this.priority = priority;
        }
    }
}

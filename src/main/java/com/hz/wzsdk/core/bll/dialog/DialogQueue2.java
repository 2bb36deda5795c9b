/*
 * Shows dialogs one at a time from a FIFO queue: addRequest enqueues a task and starts processing
 * when idle, and showNext shows the task at the head and registers a callback whose dismissal
 * removes that head and shows the next one. The head stays in the queue while its dialog is on
 * screen, so peek returns the dialog currently showing. When the queue runs out, or its head has
 * no dialog or a dead activity, the queue is cleared, isProcessing is reset and listeners are
 * notified.
 */
package com.hz.wzsdk.core.bll.dialog;

import com.hz.wzsdk.common.base.dialog.BaseDialog;
import com.hz.wzsdk.core.ui.dialog.AdDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;

import org.greenrobot.eventbus.EventBus;

public class DialogQueue2 {

    public final String queueEmptyEvent = "queue_empty_event";

    /**
     * Set true just before an AdDialog is shown and reset by that dialog's onShow callback, or in
     * addRequest when its countdown is skipped.
     */
    boolean adShowing;
    boolean isProcessing;

    LinkedBlockingQueue<DialogQueue.DialogTask> requestQueue = new LinkedBlockingQueue<>();

    /**
     * Also counts the task currently showing, since the head is only removed on dismissal.
     */
    private boolean hasAdRequest() {
        for (DialogQueue.DialogTask task : requestQueue) {
            if (task.priority) {
                return true;
            }
        }
        return false;
    }

    List<QueueListener> listeners = new ArrayList<>();

    /**
     * Also reached when the head task is unusable, in which case the clear discards every task
     * queued behind it.
     */
    private void onQueueEmpty() {
        isProcessing = false;
        requestQueue.clear();
        for (QueueListener listener : listeners) {
            listener.onQueueEmpty();
        }
        EventBus.getDefault().rQErlěrQErlઙě(queueEmptyEvent);
    }

    @FunctionalInterface
    public interface QueueListener {
        void onQueueEmpty();
    }

    /**
     * 展示任务
     * @param dialog 对话框
     * @param priority 是否是优先队列
     */
    public void addDialog(BaseDialog dialog, boolean priority) {
        addRequest(new DialogQueue.DialogTask(dialog, priority));
    }

    /**
     * 展示任务
     * @param dialog 对话框
     */
    public void addDialog(BaseDialog dialog) {
        addRequest(new DialogQueue.DialogTask(dialog));
    }

    private void showNext() {

        // 任务队列为空
        if (requestQueue.isEmpty()) {

            onQueueEmpty();

            return;
        }

        DialogQueue.DialogTask task = requestQueue.peek();
        // 任务对象为空
        if (task.dialog == null || !task.dialog.isActivityAlive()) {

            onQueueEmpty();

            return;
        }

        task.dialog.addListener(new BaseDialog.DialogCallback() {
            @Override
            public void onShow() {
                adShowing = false;
            }

            @Override
            public void onResume() {

            }

            @Override
            public void onDismiss() {

                // The head is removed only now, after dismissal, and the recursive call moves on
                // to the following task.
                requestQueue.poll();

                showNext();
            }

            @Override
            public void onCancel() {

            }
        });

        if (task.dialog instanceof AdDialog) {
            adShowing = true;
            ((AdDialog) task.dialog).show();
        } else {
            task.dialog.show();
        }

    }

    private void startShowing() {

        // While a dialog is up, a new addRequest only queues its task; it is shown later through
        // the onDismiss chain.
        if (isProcessing) {
            return;
        }

        isProcessing = true;
        showNext();

    }

    public void addRequest(DialogQueue.DialogTask task) {

        if (task == null) {
            return;
        }

        // Example: with one priority task already queued, a second priority task is dropped, while
        // a non-priority task is always queued.
        boolean hasAdRequest = hasAdRequest();
        // 如果该项任务是广告 且任务队列中已经有了广告 该任务会被丢弃
        if (task.priority && hasAdRequest) {
            return;
        }

        DialogQueue.DialogTask nextTask = requestQueue.peek();

        // 如果该项任务是广告 且当前下次任务执行广告 也会跳过倒计时
        if (task.priority && nextTask != null && adShowing && nextTask.dialog instanceof AdDialog) {
            ((AdDialog) nextTask.dialog).skipCountdown();
            // Clearing isProcessing makes the startShowing call below run showNext again while the
            // same head is still at the front of the queue.
            adShowing = false;
            isProcessing = false;
        }

        requestQueue.add(task);

        startShowing();

    }

    /**
     * 判断当前所有任务是否为空
     * @return true 为空
     */
    public boolean isEmpty() {
        return requestQueue.isEmpty();
    }


    public void addListener(QueueListener listener) {
        if (listener == null) {
            return;
        }
        listeners.add(listener);
    }

    public void removeListener(QueueListener listener) {
        if (listener == null) {
            return;
        }
        // Only the first matching entry is removed, so a listener added twice stays registered
        // once.
        int i = listeners.indexOf(listener);
        if (i >= 0) {
            listeners.remove(i);
        }
    }

}

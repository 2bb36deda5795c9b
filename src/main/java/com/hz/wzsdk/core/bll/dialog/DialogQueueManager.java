/*
 * Keeps one dialog queue per Activity, keyed by the Activity's hashCode, and sends each added
 * dialog or task to it. On API 24 (N) and above the queues are DialogQueue objects held in
 * hashMap; below that they are DialogQueue2 objects held in hashMap2. The API level does not
 * change while the app runs, so only one of the two maps is ever filled on a given device. A queue
 * is created the first time an Activity adds anything, and hasDialogTask reads the same map to
 * report whether that queue still holds work.
 */
package com.hz.wzsdk.core.bll.dialog;

import android.app.Activity;
import android.os.Build;
import android.util.Log;

import com.hz.wzsdk.common.base.dialog.BaseDialog;

import java.util.concurrent.ConcurrentHashMap;

/**
 * The single enum constant gives one process-wide instance that every caller shares through
 * INSTANCE.
 */
public enum DialogQueueManager {
    INSTANCE;

    //版本24以上
    ConcurrentHashMap<Integer, DialogQueue> hashMap = new ConcurrentHashMap<>();
    //版本24以下
    ConcurrentHashMap<Integer, DialogQueue2> hashMap2 = new ConcurrentHashMap<>();

    /**
     * Appends a dialog without a priority flag, creating this Activity's queue on its first use.
     */
    public void addTask(Activity ac, BaseDialog dialog) {
        int key = ac.hashCode();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            DialogQueue dialogQueue = hashMap.get(key);
            if (dialogQueue == null) {
                dialogQueue = new DialogQueue();
                hashMap.put(key, dialogQueue);
            }
            dialogQueue.enqueueDialog(dialog);
        } else {
            DialogQueue2 queue2 = hashMap2.get(key);
            if (queue2 == null) {
                queue2 = new DialogQueue2();
                hashMap2.put(key, queue2);
            }
            queue2.addDialog(dialog);
        }
    }

    /**
     * add dialog task
     *
     * @param flag   是否为优先任务
     */
    public void addTask(Activity ac, BaseDialog dialog, boolean flag) {
        int key = ac.hashCode();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            DialogQueue dialogQueue = hashMap.get(key);
            if (dialogQueue == null) {
                dialogQueue = new DialogQueue();
                hashMap.put(key, dialogQueue);
            }
            dialogQueue.enqueueDialogWithFlag(dialog, flag);
        } else {
            DialogQueue2 queue2 = hashMap2.get(key);
            if (queue2 == null) {
                queue2 = new DialogQueue2();
                hashMap2.put(key, queue2);
            }
            queue2.addDialog(dialog, flag);
        }
        // Logs how many Activities currently have a queue in each map; one of the two counts stays
        // at zero because only one branch runs on a given device.
        Log.e("pgaipcdialogqueue", "hashMap-->" + hashMap.size());
        Log.e("pgaipcdialogqueue", "hashMap2-->" + hashMap2.size());
    }
    /**
     * Returns false when the activity has no queue; otherwise returns whether that queue is non-empty.
     */
    public boolean hasDialogTask(Activity ac) {
        // This must read the same map that addTask fills for this API level, or a queued dialog
        // would be reported as absent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            DialogQueue dialogQueue = hashMap.get(ac.hashCode());
            if(dialogQueue==null)
                return false;
            return !dialogQueue.isEmpty();
        } else {
            DialogQueue2 queue2 = hashMap2.get(ac.hashCode());
            if(queue2 == null)
                return false;
            return !queue2.isEmpty();
        }
    }
    /**
     * Queues a DialogQueue.DialogTask instead of a dialog; below API 24 the same task object goes
     * to DialogQueue2.addRequest, so both queue types accept this task type.
     */
    public void addTask(Activity ac, DialogQueue.DialogTask task) {
        int key = ac.hashCode();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            DialogQueue dialogQueue = hashMap.get(key);
            if (dialogQueue == null) {
                dialogQueue = new DialogQueue();
                hashMap.put(key, dialogQueue);
            }
            dialogQueue.enqueueTask(task);
        } else {
            DialogQueue2 queue2 = hashMap2.get(key);
            if (queue2 == null) {
                queue2 = new DialogQueue2();
                hashMap2.put(key, queue2);
            }
            queue2.addRequest(task);
        }
    }


}

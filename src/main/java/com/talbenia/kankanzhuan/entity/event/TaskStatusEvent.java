package com.talbenia.kankanzhuan.entity.event;

/** A browse task changed: its id and, once finished, the order and the coins earned. */
public class TaskStatusEvent {
    public final String taskId;
    public final String orderId;
    public final double coin;

    public TaskStatusEvent(String taskId) {
        this(taskId, null, 0);
    }

    public TaskStatusEvent(String taskId, String orderId, double coin) {
        this.taskId = taskId;
        this.orderId = orderId;
        this.coin = coin;
    }
}

package com.talbenia.kankanzhuan.entity.entry;

import java.io.Serializable;

/** The answer of a task start or end: order, earned coins and progress. */
public class TaskProgress implements Serializable {
    private String orderId;
    private String coin;
    private int taskStatus;
    private String time;
    private String uuid;
    private int taskProcess;
    private int taskCount;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getCoin() {
        return coin;
    }

    public void setCoin(String coin) {
        this.coin = coin;
    }

    public int getTaskStatus() {
        return taskStatus;
    }

    public void setTaskStatus(int taskStatus) {
        this.taskStatus = taskStatus;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public int getTaskProcess() {
        return taskProcess;
    }

    public void setTaskProcess(int taskProcess) {
        this.taskProcess = taskProcess;
    }

    public int getTaskCount() {
        return taskCount;
    }

    public void setTaskCount(int taskCount) {
        this.taskCount = taskCount;
    }
}

package com.telsaria.jtrw.mzqjtrw.bean;

/**
 * State of the app-trial monitor for the task page: serviceStatus 1 running for this task, 2 running
 * for another task or broken, 3 not bound; the trial's seconds so far, offline seconds, total and
 * whether the float was tapped.
 */
public class TaskStatusBean {
    public int serviceStatus;
    public String msg;
    public int taskTime;
    public int offlineTime;
    public int totalTime;
    public boolean isClick;
}

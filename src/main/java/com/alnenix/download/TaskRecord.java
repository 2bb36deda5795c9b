package com.alnenix.download;

/**
 * Plain mutable holder; unset fields keep Java's zero or null.
 */
public class TaskRecord {

    public int state;
    public String label;
    public String title;
    public String packageName;
    public String topActivity;
    public long startTime;
    public long endTime;
    public long durationMs;


}

package com.alnenix.download;

/**
 * Plain mutable holder; unset fields keep Java's zero or null.
 */
public class TaskRecord {

    /** Id of the download request the record belongs to. */
    public int requestKey;
    /** Directory the file is downloaded to. */
    public String filePath;
    public int state;
    public String label;
    public String title;
    public String packageName;
    public String topActivity;
    public long startTime;
    public long endTime;
    public long durationMs;


}

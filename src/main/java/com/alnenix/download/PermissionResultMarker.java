package com.alnenix.download;

/**
 * A download the task pages started (what {@link DownloadTaskFactory} hands out); see {@link DownloadTask2}.
 */
public interface PermissionResultMarker {
    /** "IDLE", "RUNNING", "PAUSED", "COMPLETED" or "UNKNOWN". */
    String getStatus();

    void pause();

    void resume();
}

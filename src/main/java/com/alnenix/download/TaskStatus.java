package com.alnenix.download;

/**
 * Where a download request stands.
 */
public enum TaskStatus {
    QUEUED,
    RUNNING,
    PAUSED,
    COMPLETED,
    CANCELLED,
    FAILED,
    UNKNOWN
}

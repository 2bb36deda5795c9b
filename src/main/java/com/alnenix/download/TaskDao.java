/*
 * Declares storage for TaskRecord entries keyed by an int, with progress updates and a filtered
 * list.
 */
package com.alnenix.download;

import java.util.List;

public interface TaskDao {
    void insert(TaskRecord record);

    TaskRecord findByKey(int id);

    void updateProgress(int id, long startTime, long endTime);

    List<TaskRecord> findByOwner(int status);

    void deleteByKey(int id);
}

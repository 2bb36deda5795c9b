package com.alnenix.download;

import java.util.List;

public interface TaskDao {
    void insert(TaskRecord record);

    TaskRecord findById(int id);

    /**
     * Stores the start and end times for the record with this id.
     */
    void update(int id, long startTime, long endTime);

    List<TaskRecord> listByStatus(int status);

    void delete(int id);
}

/*
 * Implements TaskDao as a no-op: inserts, progress updates and deletes do nothing, and both
 * lookups return null rather than a record or list.
 */
package com.alnenix.download;

import java.util.List;

public class EmptyTaskDao implements TaskDao {
    @Override
    public void insert(TaskRecord task) {
    }

    @Override
    public TaskRecord findByKey(int id) {
        return null;
    }

    @Override
    public void updateProgress(int id, long start, long end) {
    }

    @Override
    public List<TaskRecord> findByOwner(int state) {
        return null;
    }

    @Override
    public void deleteByKey(int id) {
    }
}

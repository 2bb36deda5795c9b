package com.alnenix.download;

import java.util.List;

/**
 * No-op TaskDao: writes are dropped, and both lookups return null, not empty results.
 */
public class EmptyTaskDao implements TaskDao {
    @Override
    public void insert(TaskRecord task) {
    }

    @Override
    public TaskRecord find(int id) {
        return null;
    }

    @Override
    public void updateTime(int id, long start, long end) {
    }

    @Override
    public List<TaskRecord> findAllByState(int state) {
        return null;
    }

    @Override
    public void remove(int id) {
    }
}

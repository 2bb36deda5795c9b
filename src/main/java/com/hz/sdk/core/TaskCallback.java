package com.hz.sdk.core;

/**
 * A task that carries the values handed to its constructor and gives them to {@link #work} when it
 * runs, so anonymous tasks need no final copies of their inputs.
 */
public abstract class TaskCallback implements Runnable {
    private final Object[] objs;

    public TaskCallback(Object... objs) {
        this.objs = objs == null ? new Object[0] : objs;
    }

    public abstract void work(Object... objs);

    @Override
    public void run() {
        work(objs);
    }
}

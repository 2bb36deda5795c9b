package lib.core.task.queue.impl;

import lib.core.task.queue.impl.AsyncTasks;
public class TaskFactory {

    public static AsyncTasks getInstance() { // GEN
        return null;
    }
}

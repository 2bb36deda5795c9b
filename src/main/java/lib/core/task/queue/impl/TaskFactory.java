package lib.core.task.queue.impl;

public class TaskFactory {
}

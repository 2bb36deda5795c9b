package app.task.manager;

/** What a finished task tells its {@link TaskManager}: go on with the queue, or stop here. */
public enum TaskAction {
    CONTINUE, STOP
}

/*
 * Output passed from one task to the next; the default action lets processing continue.
 */
package app.task.manager;

public class TaskResult {
    public TaskAction action = TaskAction.CONTINUE;
    public Object[] args = null;
}

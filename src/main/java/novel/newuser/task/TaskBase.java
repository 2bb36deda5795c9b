package novel.newuser.task;

/**
 * 任务基类
 */
public abstract class TaskBase {
}

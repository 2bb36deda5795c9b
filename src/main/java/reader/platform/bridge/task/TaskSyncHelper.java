package reader.platform.bridge.task;

public class TaskSyncHelper {
}

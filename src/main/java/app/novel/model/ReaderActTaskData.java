package app.novel.model;

/**
 * One reading-time task of the reader's bottom bar: its id, status (2 = reached), kind ("day" or
 * "week") and the minutes of reading it needs.
 */
public class ReaderActTaskData {

    public String taskId;
    public int status;
    public String type;
    public long needReadTime;

    public ReaderActTaskData(String taskId, int status, String type, long needReadTime) {
        this.taskId = taskId;
        this.status = status;
        this.type = type;
        this.needReadTime = needReadTime;
    }

    public long getNeedReadTime() {
        return needReadTime;
    }

    public int getStatus() {
        return status;
    }

    public String getTaskId() {
        return taskId;
    }

    public String getType() {
        return type;
    }
}

package app.novel.model;

public class ReaderActTaskData {

    public long needReadTime;
    public int status;
    public Object taskId;
    public Object type;

    public long getNeedReadTime() {
        return needReadTime;
    }

    public int getStatus() {
        return status;
    }

    public Object getTaskId() {
        return taskId;
    }

    public Object getType() {
        return type;
    }
}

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
    public String text;
    public String text2;

    public ReaderActTaskData(String text, int status, String text2, long needReadTime) {
        this.text = text;
        this.status = status;
        this.text2 = text2;
        this.needReadTime = needReadTime;
    }
}

package app.novel.ad.net.request;

public class TaskRequestBuilder {

    public String convertDownloadTask;
}

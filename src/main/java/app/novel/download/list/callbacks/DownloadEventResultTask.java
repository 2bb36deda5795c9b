package app.novel.download.list.callbacks;

public class DownloadEventResultTask {
    public DownloadEventCallback downloadEventCallback;
    public MutiDownloadBuyInfo mutiDownloadBuyInfo;

    public DownloadEventResultTask(DownloadEventCallback downloadEventCallback, MutiDownloadBuyInfo mutiDownloadBuyInfo) {
        this.downloadEventCallback = downloadEventCallback;
        this.mutiDownloadBuyInfo = mutiDownloadBuyInfo;
    }
}

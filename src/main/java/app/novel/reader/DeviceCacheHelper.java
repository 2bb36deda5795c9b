package app.novel.reader;

public class DeviceCacheHelper {
    public NovelDownloadDirectoryRunnable novelDownloadDirectoryRunnable;
    public Long time;
    public Boolean flag;
    public Long time3;
    public boolean flag4;

    public DeviceCacheHelper(NovelDownloadDirectoryRunnable novelDownloadDirectoryRunnable, Long time, Boolean flag, Long time3, boolean flag4) {
        this.novelDownloadDirectoryRunnable = novelDownloadDirectoryRunnable;
        this.time = time;
        this.flag = flag;
        this.time3 = time3;
        this.flag4 = flag4;
    }
}

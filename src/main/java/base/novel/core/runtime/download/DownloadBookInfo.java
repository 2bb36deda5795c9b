package base.novel.core.runtime.download;

public class DownloadBookInfo {

    public String bookPath;
    public long currentBytes;
    public long downloadId;
    public long gid;
    public String latestChapter;
    public String name;
    public int needNew;
    public String novelName;
    public long operateTime;
    public long readTime;
    public int segmentStatus;
    public String statisticsExt;
    public int status;
    public long statusTimestamp;
    public long timestamp;
    public long totalBytes;
    public int type;
}

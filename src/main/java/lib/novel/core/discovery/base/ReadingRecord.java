package lib.novel.core.discovery.base;

/**
 * One book of the reading history: id, kind, how far it was read and when.
 */
public class ReadingRecord {
    public long gid;
    public int type;
    public float progress;
    public String coverUrl;
    public String bookName;
    public boolean hasUpdate;
    public long readTime;
}

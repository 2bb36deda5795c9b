package app.novel.model;

/**
 * Shares the inherited fields of OnlineBookInfo but has no novelSrc, currentChapter2 or
 * contentType of its own.
 */
public class OfflineBookInfo extends AbstractReaderModel {
    /** The shelf's view of its download: 1 running, 2 paused, 3 waiting, 4 done, -1 failed. */
    public int downloadState;


    public OfflineBookInfo() {
    }

    /**
     * Mirrors the long OnlineBookInfo form without currentChapter2 and downloadInfo; novelSrc
     * lands in contentView, and every other argument fills the same field as there.
     */
    public OfflineBookInfo(long gid, int downloadEndTime, String novelName, long accessTime, String latestChapter, String coverUrl, long updateTime, String novelSrc, boolean hasUpdate, Float hasReadChapter, String author, int responseTime, long novelUpdateTime,long autoBuyMoreText, String typeName, String cid, String backGroup_color, String positions, String catCode, String dbSettingSrc, String isAutoBuy, String src, long validDays, String cashNote, float smartCount) {
        this.groupId = gid;
        this.context2 = downloadEndTime;
        this.novelName = novelName;
        this.novelUpdateTime = accessTime;
        this.latestChapter = latestChapter;
        this.coverUrl = coverUrl;
        this.updateTime = updateTime;
        this.contentView = novelSrc;
        this.hasNewChapter = hasUpdate;
        this.ratio = hasReadChapter;
        this.author = author;
        this.gid = responseTime;
        this.discountView = novelUpdateTime;
        this.accessTime = autoBuyMoreText;
        this.downloadInfo = typeName;
        this.backView = cid;
        this.backIcon = backGroup_color;
        this.hasData = positions;
        this.handler = catCode;
        this.lastCid = dbSettingSrc;
        this.autoBuyLayout = isAutoBuy;
        this.autoBuyCheckIcon = src;
        this.autoBuySelected = validDays;
        this.autoBuyTipView = cashNote;
        this.hintText = smartCount;
    }

    // The download of the book's file as the download manager reports it (0 until it reports).
    /** Bytes of the whole file and bytes downloaded so far. */
    public long totalBytes;
    public long currentBytes;
    /** The download's state and its segment's state (the download manager's codes). */
    public int status;
    public int segmentStatus;
    /** When status last changed (ms). */
    public long statusTimestamp;
}

/*
 * Holds one shelf book for the reader, layered on AbstractReaderModel's fields plus its own
 * source, cover-hint and sync fields. Each constructor fills a different subset from a different
 * caller's data. Most assign arguments by position into inherited fields whose names differ from
 * the parameter names, so the assignment lines, not the parameter names, show where a value lands.
 * getCurrentChapter and toString both read currentChapter2, so whichever constructor sets that
 * field decides what the base getter reports.
 */
package app.novel.model;

import app.novel.util.NovelUtils;
import app.reader.data2.BookInfo;

public class OnlineBookInfo extends AbstractReaderModel {

    /**
     * Stays 1 under the empty, BookInfo, four-argument and 27-argument constructors; the 16-, 19-
     * and 25-argument constructors overwrite it.
     */
    public int contentType = 1;

    public String currentChapter2;
    /** Whether the shelf shows the book's "new" badge (1) and the device the sync record came from. */
    public int shouldShowNew;
    public String cuid;
    /**
     * 覆盖base的getCurrentChapter
     */
    @Override
    public String getCurrentChapter() {
        // The base class's own chapter value is bypassed; this is null until a constructor or
        // caller fills currentChapter2.
        return currentChapter2;
    }

    /**
     * 此书籍的书源
     */
    public String novelSrc;
    /**
     * 响应时间
     */
    public long responseTime;
    /**
     * cover hint
     */
    public String coverHint;
    public String bookKey;


    /**
     * None of this class's constructors assigns the fields from here to status, so they keep Java
     * defaults until a caller sets them.
     */
    public long addTime;
    public String freeFlag;
    public boolean hijack;
    public String image;
    public long lastReadTime;
    public long lastestUpdateTime;
    public float progress;
    public String sortOrder;
    public String sourceId;
    public String sourceTag;
    public String status;
    /** Reading parameter of the book's source, e.g. "rps:<index>_<key>" for a book read from a page index. */
    public String extraParam;

    public OnlineBookInfo(BookInfo bookInfo) {
        long bookGid = NovelUtils.parseGid(bookInfo.gid);
        // an invalid gid leaves the object empty
        if (bookGid <= 0L) {
            return;
        }
        this.groupId = bookGid;
        this.autoBuyTipView = bookInfo.tipText;
        this.currentChapter2 = bookInfo.currentChapter;
        // The construction time in milliseconds is stored in discountView.
        this.discountView = System.currentTimeMillis();
        this.hintText = bookInfo.hintText;
        this.ratio = bookInfo.ratio;
        // For example, rpsType 3 and rpsId 17 give "rps:3_17". The value goes into contentView,
        // not extraParam.
        this.contentView = "rps:" + bookInfo.rpsType + "_" + bookInfo.rpsId;
    }

    public OnlineBookInfo() {
    }

    @Override
    public String toString() {
        // Each label names the base field printed after it: gid is groupId.
        StringBuilder sb = new StringBuilder();
        sb.append("OnlineBookInfo:[gid=").append(groupId);
        sb.append(", AccessTime=").append(accessTime);
        sb.append(", LatestChapter=").append(latestChapter);
        // Prints currentChapter2, the value getCurrentChapter returns.
        sb.append(", CurrentChapter=").append(currentChapter2);
        sb.append(", Author=").append(author);
        sb.append(", DownloadInfo=").append(downloadInfo);
        sb.append(", NovelName=").append(novelName);
        sb.append(", NovelSrc=").append(novelSrc);
        sb.append(", NovelUpdateTime=").append(novelUpdateTime);
        sb.append(", ResponseTime=").append(responseTime);
        sb.append(", UpdateTime=").append(updateTime);
        sb.append(", CoverUrl=").append(coverUrl);
        sb.append(", contentType=").append(contentType);
        sb.append("]");
        return sb.toString();
    }

    /**
     * Arguments land by position, not by name. accessTime goes to novelUpdateTime, the
     * currentChapter2 argument to contentView and downloadInfo to currentChapter2. responseTime
     * goes to gid, novelUpdateTime to discountView, autoBuyMoreText to accessTime and typeName to
     * downloadInfo. Callers pass each value for the field it ends up in.
     */
    public OnlineBookInfo(long gid, int downloadEndTime, String novelName, long accessTime, String latestChapter, String coverUrl, long updateTime,String novelSrc, String currentChapter2, boolean hasUpdate, Float hasReadChapter, String author, int responseTime, String downloadInfo,long novelUpdateTime,long autoBuyMoreText, String typeName, String cid, String backGroup_color, String positions, String catCode, String dbSettingSrc, String isAutoBuy, String src, long validDays, String cashNote, float smartCount) {
        this.groupId = gid;
        this.context2 = downloadEndTime;
        this.novelName = novelName;
        this.novelUpdateTime = accessTime;
        this.latestChapter = latestChapter;
        this.coverUrl = coverUrl;
        this.updateTime = updateTime;
        this.novelSrc = novelSrc;
        this.contentView = currentChapter2;
        this.hasNewChapter = hasUpdate;
        this.ratio = hasReadChapter;
        this.author = author;
        this.gid = responseTime;
        this.currentChapter2 = downloadInfo;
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

    /**
     * Fills only the id, latest chapter, update time and cover; every other field keeps its
     * default, contentType included.
     */
    public OnlineBookInfo(long convertDownloadTask,  String latestChapter, long updateTime, String coverUrl) {
        this.groupId = convertDownloadTask;
        this.latestChapter = latestChapter;
        this.updateTime = updateTime;
        this.coverUrl = coverUrl;
    }
    /**
     * Here readCount lands in gid, tipText in backView, the hintText argument in contentView and
     * novelUpdateTime in discountView. contentType is taken from its argument.
     */
    public OnlineBookInfo(long convertDownloadTask, String author, String latestChapter, long updateTime, String novelName, int contentType, String coverUrl, long novelUpdateTime, int readCount,String isAutoBuy, String src, long autoBuyMoreText, String tipText, float smartCount, String hintText, String coverhint) {
        this.groupId = convertDownloadTask;
        this.author = author;
        this.latestChapter = latestChapter;
        this.updateTime = updateTime;
        this.novelName = novelName;
        this.contentType = contentType;
        this.coverUrl = coverUrl;
        this.discountView = novelUpdateTime;
        this.gid = readCount;
        this.autoBuyLayout = isAutoBuy;
        this.autoBuyCheckIcon = src;
        this.autoBuySelected = autoBuyMoreText;
        this.backView = tipText;
        this.hintText = smartCount;
        this.contentView = hintText;
        this.coverHint= coverhint;
    }
    /**
     * The contentType argument goes to context2, while contentType itself takes couponSum.
     * Likewise downloadEndTime fills novelUpdateTime, accessTime fills discountView,
     * downloadSuccess fills gid, discount fills currentChapter2 and originalPrice fills author.
     */
    public OnlineBookInfo(long convertDownloadTask, String coverUrl, String novelName, long downloadEndTime, String latestChapter, long updateTime, String currentChapter2,String novelSrc,long accessTime,long novelUpdateTime,int downloadSuccess,int contentType,String cid,String hintText,String couponDetailView,String novelSourceSupport,String smartCount,long validDays,String hasNewChapter,float cashNote,float hasReadChapter,int couponSum,String discountLast,String discount,String originalPrice ) {
        this.groupId = convertDownloadTask;
        this.coverUrl = coverUrl;
        this.novelName = novelName;
        this.novelUpdateTime = downloadEndTime;
        this.latestChapter = latestChapter;
        this.updateTime = updateTime;
        this.contentView = currentChapter2;
        this.novelSrc = novelSrc;
        this.discountView = accessTime;
        this.accessTime = novelUpdateTime;
        this.gid = downloadSuccess;
        this.context2 = contentType;
        this.handler = cid;
        this.lastCid = hintText;
        this.bookKey = couponDetailView;
        this.autoBuyLayout = novelSourceSupport;
        this.autoBuyCheckIcon = smartCount;
        this.autoBuySelected = validDays;
        this.autoBuyTipView = hasNewChapter;
        this.hintText = cashNote;
        this.ratio = hasReadChapter;
        this.contentType = couponSum;
        this.coverHint = discountLast;
        this.currentChapter2 = discount;
        this.author = originalPrice;

    }

    /**
     * Most arguments carry their target field's name. The exceptions are coverImageUrl,
     * infoContainer, detailIcon, closeView, adVideoRequest and discountContainer, which fill
     * coverUrl, novelName, latestChapter, updateTime, accessTime and author.
     */
    public OnlineBookInfo(long convertDownloadTask, String coverImageUrl, String infoContainer, String detailIcon, long closeView, String contentView, String novelSrc, long discountView, long adVideoRequest, int gid, int context2, int contentType, long autoBuyMoreText,String currentChapter2,long autoBuySelected,String autoBuyTipView,float ratio,String discountContainer,String coverHint ) {
        this.groupId = convertDownloadTask;
        this.coverUrl =coverImageUrl;
        this.novelName = infoContainer;
        this.latestChapter =detailIcon;
        this.updateTime =closeView;
        this.contentView = contentView;
        this.novelSrc = novelSrc;
        this.discountView = discountView;
        this.accessTime = adVideoRequest;
        this.gid=gid;
        this.context2 = context2;
        this.contentType = contentType;
        this.autoBuyMoreText = autoBuyMoreText;
        this.currentChapter2=currentChapter2;
        this.autoBuySelected = autoBuySelected;
        this.autoBuyTipView = autoBuyTipView;
        this.ratio = ratio;
        this.author = discountContainer;
        this.coverHint = coverHint;
    }



}

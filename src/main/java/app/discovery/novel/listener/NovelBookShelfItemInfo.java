/*
 * Holds one bookshelf entry. Shared fields such as title, subtitle, remark, selection and times
 * live in the shelf group item base, while download, progress, type and display fields live here.
 * Two constructors fill these fields from caller values, and the longer one adds cover, chapter,
 * size and statistics data. Each constructor ends by asking the download manager whether a local
 * file exists for the gid, and forces the offline mark on if it does. toString dumps most fields
 * for logging.
 */
package app.discovery.novel.listener;

import org.json.JSONObject;
import novel.download.manager.NovelDownloadManager;
import app.shelf.adapter.ShelfGroupListener.ShelfBookSource;
import app.novel.shelf.group.ShelfGroupItemBase;

public class NovelBookShelfItemInfo extends ShelfGroupItemBase {

  public long downloadId;

  public int downloadStatus;

  /**
   * Starts false, and neither constructor sets it.
   */
  public boolean downing = false;

  public long gid;

  public boolean hasLocalCopy;

  public boolean showOfflineMark = false;

  public float progressRatio;

  public String currentCid;

  public String coverImage;

  public String extraInfo;

  public String extraTitle;

  public String extraText;

  public ShelfBookSource listener;

  public String menuUrl;

  /**
   * Starts at -1, but both constructors overwrite it with the caller's value.
   */
  public int readType = -1;

  /**
   * Stays -1 unless the longer constructor supplies a size.
   */
  public long downloadSize = -1;

  public int downloadProgress;

  /**
   * Defaults to 1, and only the longer constructor replaces it.
   */
  public int contentType = 1;

  public String url;

  public String hiJackParam;

  /**
   * Starts as an empty string, so the shorter constructor leaves it non-null; the longer one may
   * assign null.
   */
  public String statisticsExt = "";

  public NovelBookShelfItemInfo(
          String itemURL,
          String itemTitle,
          String itemSubTitle,
          String itemState,
          String itemUpdateInfo,
          boolean needFloat,
          long gid,
          long downloadId,
          long readTime,
          int downloadStatus,
          boolean showOfflineMark,
          int downloadProgress,
          int readType2,
          long operateTime) {
    url = itemURL;
    // Title, subtitle, state and update info go to the superclass fields groupName, updateTime,
    // remark and updateInfo, and needFloat becomes selected.
    super.groupName = itemTitle;
    super.updateTime = itemSubTitle;
    super.remark = itemState;
    super.updateInfo = itemUpdateInfo;
    super.selected = needFloat;
    this.gid = gid;
    this.downloadId = downloadId;
    super.readTime = readTime;
    this.downloadStatus = downloadStatus;
    this.showOfflineMark = showOfflineMark;
    this.downloadProgress = downloadProgress;
    readType = readType2;
    super.sortTime = operateTime;
    // This runs after the argument is stored, so a local file for this gid turns the mark on even
    // when false was passed; it never turns the mark off.
    if (NovelDownloadManager.hasLocalFile((String.valueOf(gid)))) {
      this.showOfflineMark = true;
    }
  }

  public NovelBookShelfItemInfo(
          String itemURL,
          String itemTitle,
          String itemSubTitle,
          String itemState,
          String itemUpdateInfo,
          boolean needFloat,
          long gid,
          long downloadId,
          long readTime,
          int downloadStatus,
          boolean showOfflineMark,
          int downloadProgress,
          int readType,
          long operateTime,
          String hiJackParam,
          String shelfTag,
          String extraTitle,
          long downloadSize,
          int contentType,
          float progressRatio,
          long sortTime,
          String currentCid,
          String chapterText,
          String coverImage,
          String extraInfo,
          String shortTitle,
          String statisticsExt) {
    url = itemURL;
    super.groupName = itemTitle;
    super.updateTime = itemSubTitle;
    super.remark = itemState;
    super.updateInfo = itemUpdateInfo;
    super.selected = needFloat;
    this.gid = gid;
    this.downloadId = downloadId;
    super.readTime = readTime;
    this.downloadStatus = downloadStatus;
    this.showOfflineMark = showOfflineMark;
    this.downloadProgress = downloadProgress;
    this.readType = readType;
    // As in the shorter constructor, the superclass sortTime takes operateTime.
    super.sortTime = operateTime;
    this.hiJackParam = hiJackParam;
    super.shelfTag = shelfTag;
    this.extraTitle = extraTitle;
    this.downloadSize = downloadSize;
    this.contentType = contentType;
    this.progressRatio = progressRatio;
    this.currentCid = currentCid;
    this.coverImage = coverImage;
    this.extraInfo = extraInfo;
    this.statisticsExt = statisticsExt;

    // The same local-file check as the shorter constructor; it runs last, so it overrides the
    // passed flag.
    if (NovelDownloadManager.hasLocalFile((String.valueOf(gid)))) {
      this.showOfflineMark = true;
    }
  }

  @Override
  public String toString() {
    // Labels differ from field names: mItemTitle prints groupName, needFloat prints selected, and
    // mOperateTime prints sortTime.
    return ("NovelBookShelfItemInfo [mUrl="
            + url
            + ", mItemTitle="
            + groupName
            + ", mItemSubTitle="
            + updateTime
            + ", mItemState="
            + remark
            + ", mItemUpdateInfo="
            + updateInfo
            + ", needFloat="
            + selected
            + ", mGid="
            + gid
            + ", mDownloadId="
            + downloadId
            + ", mReadTime="
            + readTime
            + ", mDowning="
            + downing
            + ", mShowOfflineMark="
            + showOfflineMark
            + ", mDownloadStatus="
            + downloadStatus
            + ", mDownloadProgress="
            + downloadProgress
            + ", mListener="
            + listener
            + ", mReadType="
            + readType
            + ", mOperateTime="
            + sortTime
            + ", contentType="
            + contentType
            + ", hiJackParam="
            + hiJackParam
            + ", mMenuUrl="
            + menuUrl
            + ", mCurrentCid="
            + currentCid
            + "]");
  }

    /**
     * Neither constructor sets these fields, so they keep Java defaults (null or false) until a
     * caller assigns them.
     */
    public String author;
    public String bookId;
    public boolean clickable;
    public String displayName;
    public String hijackExtra;
    public String localUpdateTime;
    public String name;
    public String note;
    public String progressLabel;
    public String serverUpdateTime;
    public String statusText;
    public String tag;
    public JSONObject toastTime;
    public boolean updateFlag;
}

/*
 * Abstract base holding one book's state as public mutable fields: identity and source, reading
 * progress, timestamps, download progress and operation status. Callers read and write the fields
 * directly. The only logic lies in a page count that falls back to "0", a static size-range check,
 * a debug string of most fields, and a hidden-book lookup against the shared book store.
 */
package app.cache.book;

import android.text.TextUtils;

import app.encoding.util.Utils;
import app.novel.ad.ThemeSupport;

public abstract class BookInfo implements ThemeSupport {
    public long groupId;

    public String url;

    public String coverUrl;

    public int type;

    public String novelName;

    public String author;

    /**
     * Boxed Float, unlike chapterProgress; both start at -1 until a progress is assigned.
     */
    public Float readProgress = -1f;
    public float chapterProgress = -1f;

    public String readPosition = "";

    public String pageCount;

    /**
     * 最后阅读时间
     */
    public long readTime;

    public long syncTime;

    public long accessTime;

    public boolean isRead;

    public String latestChapter;

    public String lastCidText;

    public long updateTime;

    public long novelUpdateTime;

    public String lastCid;

    public String lastOfflineChapter;

    public String downloadInfo;

    public long totalSize;

    public String downProgress;

    public String downSpeed;

    public long downloadedTime;

    public String bookPath;

    public long downloadId;

    public long downloadedSize;

    public int downloadStatus;

    public int segStatus;

    public int needNew = -1;

    public String attachment;

    public String currentChapter;

    public String operateStatus;

    public long operateTime;

    public String currentCid = null;

    public String getCurrentChapter() {
        return currentChapter;
    }

    /**
     * A null or empty pageCount is overwritten with "0" and stored, so later direct reads of the
     * field also see "0" rather than null.
     */
    public String getPageCount() {
        if (TextUtils.isEmpty(pageCount)) {
            pageCount = "0";
        }
        return pageCount;
    }

    /**
     * 简单的校验书籍大小是否合法
     *
     * @param bookSize 书籍大小
     * @return true合法 false非法
     */
    public static boolean isSizeValid(long bookSize) {
        // Zero is rejected first. The remaining test accepts any size below 0xFFFFFFFF
        // (4294967295) or above 10000000000, so negatives pass and the band between is refused.
        // For example, 1024 gives true, 5000000000 gives false, and -1 gives true.
        if (bookSize == 0) {
            return false;
        }

        return bookSize < 0xFFFFFFFFL || bookSize > 10000000000L;
    }

    @Override
    public String toString() {
        // Labels carry an "m" prefix. coverUrl, pageCount, syncTime and lastCidText are left out
        // of the output.
        StringBuilder bookInfoBuilder = Utils.newBuilder("BaseBookInfo [mGId=");
        bookInfoBuilder.append(groupId).append(", mUrl=").append(url).append(", mType=").append(type).append(", mNovelName=").append(novelName).append(", mAuthor=").append(author)
                .append(", mReadProgress=").append(readProgress).append(", mReadPosition=").append(readPosition).append(", mReadTime=").append(readTime).append(", mAccessTime=")
                .append(accessTime).append(", mIsRead=").append(isRead).append(", mLatestChapter=").append(latestChapter).append(", mUpdateTime=").append(updateTime)
                .append(", mNovelUpdateTime=").append(novelUpdateTime).append(", mLastCid=").append(lastCid).append(", mLastOfflineChapter=").append(lastOfflineChapter)
                .append(", mDownloadInfo=").append(downloadInfo).append(", mTotalSize=").append(totalSize).append(", mDownProgress=").append(downProgress).append(", mDownSpeed=")
                .append(downSpeed).append(", mDownloadedTime=").append(downloadedTime).append(", mBookPath=").append(bookPath).append(", mDownloadId=").append(downloadId)
                .append(", mDownloadedSize=").append(downloadedSize).append(", mDownloadStatus=").append(downloadStatus).append(" , mSegStatus ").append(segStatus).append(", mNeedNew=")
                .append(needNew).append(", mAttachment=").append(attachment).append(", mCurrentChapter=").append(currentChapter).append(", mOperateStatus=").append(operateStatus)
                .append(", mOperateTime=").append(operateTime).append(", mCurrentCid=").append(currentCid).append(", mChapterProgress=").append(chapterProgress).append("]");

        return bookInfoBuilder.toString();
    }

    /** Whether the user removed the book from the reading history (its access time was cleared). */
    public static boolean isBookHidden(long gid) {
        // Uses the singleton store's record, not this object's own accessTime. No stored record
        // yields false, and an accessTime of zero or below yields true.
        app.novel.model.AbstractReaderModel book = app.novel.db.BookDataStore.getInstance().findBook(gid);
        return book != null && book.accessTime <= 0;
    }
}

/*
 * Plain holder for one book's reading progress. AdRequestParams.parseBookInfo fills it, or
 * BookInfoCreator rebuilds it from a Parcel. writeToParcel writes the fields in a fixed order, and
 * BookInfoCreator must read them back in that same order.
 */
package app.novel.sdk.ui.reader.progress;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 云端拉取的阅读进度信息
 */
public class BookInfo implements Parcelable {
    /**
     * parseBookInfo never sets mode, so pulled instances keep 0 unless setMode is called; it is
     * parceled anyway.
     */
    public int mode;
    public String gid;
    public long lastReadTime;
    public String lastReadChapterName;
    public String lastReadChapterId;
    public int lastReadChapterIndex;
    public float chapterProgress;

    /**
     * Parcel unmarshalling looks up this static CREATOR field to rebuild instances.
     */
    public static final Parcelable.Creator<BookInfo> CREATOR = new BookInfoCreator();

    public int getMode() {
        return mode;
    }

    public int getLastReadChapterIndex() {
        return lastReadChapterIndex;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order is gid, lastReadTime, chapter name, chapter id, progress, index, mode. A new
        // field must go at the same position here and in BookInfoCreator.
        dest.writeString(gid);
        dest.writeLong(lastReadTime);
        dest.writeString(lastReadChapterName);
        dest.writeString(lastReadChapterId);
        dest.writeFloat(chapterProgress);
        dest.writeInt(lastReadChapterIndex);
        dest.writeInt(mode);
    }

    public void setLastReadChapterIndex(int lastReadChapterIndex) {
        this.lastReadChapterIndex = lastReadChapterIndex;
    }

    public void setLastReadTime(long lastReadTime) {
        this.lastReadTime = lastReadTime;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setChapterProgress(float chapterProgress) {
        this.chapterProgress = chapterProgress;
    }

    public void setGid(String gid) {
        this.gid = gid;
    }
}

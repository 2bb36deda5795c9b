/*
 * Rebuilds a BookInfo from a Parcel written by BookInfo.writeToParcel, reading each field with the
 * matching type in the same order because Parcel reads are positional.
 */
package app.novel.sdk.ui.reader.progress;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 从 Parcel 中按 writeToParcel 的顺序还原 BookInfo
 */
public final class BookInfoCreator implements Parcelable.Creator {

    @Override
    public Object createFromParcel(Parcel parcel) {
        BookInfo NovelBookInfo = new BookInfo();
        NovelBookInfo.setGid(parcel.readString());
        NovelBookInfo.setLastReadTime(parcel.readLong());
        NovelBookInfo.lastReadChapterName = parcel.readString();
        NovelBookInfo.lastReadChapterId = parcel.readString();
        // Reading the int index before this float would shift it and every later value.
        NovelBookInfo.setChapterProgress(parcel.readFloat());
        NovelBookInfo.setLastReadChapterIndex(parcel.readInt());
        NovelBookInfo.setMode(parcel.readInt());
        return NovelBookInfo;
    }

    @Override
    public Object[] newArray(int size) {
        // Returns a BookInfo array so typed arrays of parcelables can be allocated.
        return new BookInfo[size];
    }
}

package lib.novel.core.discovery.base.history;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import app.cache.book.BookInfo;
import app.novel.model.OnlineBookInfo;
import lib.novel.core.discovery.base.ReadingRecord;
import reading.history.ReadHistoryManager;

/**
 * The reading history as records for the novel web pages.
 */
public class ReadingHistoryManager {

    private static final ReadingHistoryManager INSTANCE = new ReadingHistoryManager();

    public static ReadingHistoryManager getInstance() {
        return INSTANCE;
    }

    public List<ReadingRecord> getRecords(Context context) {
        List<ReadingRecord> records = new ArrayList<>();
        List<OnlineBookInfo> books = ReadHistoryManager.getVisibleHistory(context);
        if (books == null) {
            return records;
        }
        for (OnlineBookInfo book : books) {
            ReadingRecord record = new ReadingRecord();
            record.gid = book.groupId;
            record.type = book.contentType;
            record.progress = book.viewProgress;
            record.coverUrl = book.coverUrl;
            record.bookName = book.novelName;
            record.hasUpdate = book.needNew > 0;
            record.readTime = book.readTime;
            records.add(record);
        }
        return records;
    }

    /** Whether the user removed the book from the history. */
    public boolean isDeleted(long gid) {
        return BookInfo.isBookHidden(gid);
    }
}

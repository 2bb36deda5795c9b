package lib.novel.core.discovery.base.history;

import java.util.Comparator;

import lib.novel.core.discovery.base.ReadingRecord;

/**
 * Reading records, the last read first.
 */
public class ReadingRecordComparator implements Comparator<ReadingRecord> {
    public final ReadingHistoryManager manager;

    public ReadingRecordComparator(ReadingHistoryManager manager) {
        this.manager = manager;
    }

    @Override
    public int compare(ReadingRecord a, ReadingRecord b) {
        return Long.compare(b.readTime, a.readTime);
    }
}

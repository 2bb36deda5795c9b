package lib.novel.core.discovery.base.history;

public class ReadingRecordComparator {
}

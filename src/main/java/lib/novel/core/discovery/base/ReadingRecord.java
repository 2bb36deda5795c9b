package lib.novel.core.discovery.base;

public class ReadingRecord {
}

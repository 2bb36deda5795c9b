package lib.novel.reader.shelf.data.record;

public class BookRecordManager {
}

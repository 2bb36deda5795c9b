package lib.novel.reader.shelf.data.task;

public class BookInfoCallback {
}

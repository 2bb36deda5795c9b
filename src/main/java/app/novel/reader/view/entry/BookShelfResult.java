package app.novel.reader.view.entry;

public class BookShelfResult {
}

package sdk.novel.core.ui.bookshelf.stat;

public class BookShelfHelper {
}

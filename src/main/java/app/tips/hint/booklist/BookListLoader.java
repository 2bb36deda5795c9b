package app.tips.hint.booklist;

public class BookListLoader {
    public ListCallback listCallback;

    public BookListLoader(ListCallback listCallback) {
        this.listCallback = listCallback;
    }
}

package app.tips.hint.booklist;

public class BookListRefresher {
    public ListCallback listCallback;

    public BookListRefresher(ListCallback listCallback) {
        this.listCallback = listCallback;
    }
}

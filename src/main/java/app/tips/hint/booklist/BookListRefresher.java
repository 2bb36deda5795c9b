package app.tips.hint.booklist;

import com.baidu.searchbox.novel.ad.ReaderTtsHolder.ListCallback;

public class BookListRefresher {
    public ListCallback listCallback;

    public BookListRefresher(ListCallback listCallback) {
        this.listCallback = listCallback;
    }
}

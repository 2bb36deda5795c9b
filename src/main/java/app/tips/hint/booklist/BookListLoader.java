package app.tips.hint.booklist;

import com.baidu.searchbox.novel.ad.ReaderTtsHolder.ListCallback;

public class BookListLoader {
    public ListCallback listCallback;

    public BookListLoader(ListCallback listCallback) {
        this.listCallback = listCallback;
    }
}

package app.tips.hint.booklist;

import java.util.List;

import com.baidu.searchbox.discovery.novel.book.NovelBookInfo;
import com.baidu.searchbox.novel.ad.ReaderTtsHolder.ListCallback;

import app.novel.reader.data.sync.BuyResultCallback;

/**
 * The "media_history" fallback when no book is being read: the first recommended book stands in
 * for the history entry.
 */
public class BookListLoader implements BuyResultCallback {
    public ListCallback listCallback;

    public BookListLoader(ListCallback listCallback) {
        this.listCallback = listCallback;
    }

    @Override
    public void onBuyResult(List<NovelBookInfo> books) {
        List<NovelBookInfo> result = books;
        if (books != null && books.size() > 1) {
            result = new java.util.ArrayList<>(books.subList(0, 1));
        }
        NovelMediaHelper.notifyListResult(result, listCallback);
    }
}

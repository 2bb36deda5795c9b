package app.tips.hint.booklist;

import java.util.List;

import com.baidu.searchbox.discovery.novel.book.NovelBookInfo;
import com.baidu.searchbox.novel.ad.ReaderTtsHolder.ListCallback;

import app.novel.reader.data.sync.BuyResultCallback;

/** Hands a fetched recommend list to the media list callback on the main thread. */
public class BookListRefresher implements BuyResultCallback {
    public ListCallback listCallback;

    public BookListRefresher(ListCallback listCallback) {
        this.listCallback = listCallback;
    }

    @Override
    public void onBuyResult(List<NovelBookInfo> books) {
        NovelMediaHelper.notifyListResult(books, listCallback);
    }
}

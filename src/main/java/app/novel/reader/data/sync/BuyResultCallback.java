package app.novel.reader.data.sync;

import java.util.List;

import com.baidu.searchbox.discovery.novel.book.NovelBookInfo;

/** Receives a recommended book list (null when the request failed or found none). */
public interface BuyResultCallback {
    void onBuyResult(List<NovelBookInfo> books);
}

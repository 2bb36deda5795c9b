/*
 * Callback that receives the list of book records produced by a purchase.
 */
package app.novel.sync;

import java.util.List;

import com.baidu.searchbox.discovery.novel.book.NovelBookInfo;

public interface BuyResultListener {
    void onBuyResult(List<NovelBookInfo> bookInfos);
}

/*
 * Value converter run after a purchase: for a book whose type is 0 or 2, it saves the book to the
 * shelf, records the purchase under the "more_chapter_pay" source and logs an add_novel/buy
 * statistics event for the detail page with the book's group id.
 */
package app.novel.detail.js;

import app.novel.base.PayHelper;
import app.novel.model.OnlineBookInfo;
import app.discovery.novel.listener.NovelBookShelfManager;
import app.novel.shelf.StatisticsHelper;
import app.ubc.task.ParamsHolder;
import app.ubc.task.ValueConverter;

public class PurchaseTask extends ValueConverter {
    public final ReaderTtsHolder host;
    public final OnlineBookInfo item;

    public PurchaseTask(ReaderTtsHolder host, OnlineBookInfo item) {
        this.host = host;
        this.item = item;
    }

    @Override
    public ParamsHolder convert(ParamsHolder params) {
        // Any other type skips all three steps, and convert returns null in both cases.
        if (this.item.type == 0 || this.item.type == 2) {
            NovelBookShelfManager.getInstance(this.host.instance()).saveBookToShelf(this.item, true);
            PayHelper.recordPurchase(this.item, "more_chapter_pay");
            StatisticsHelper.onEvent("add_novel", "buy", StatisticsHelper.DETAIL_PAGE,
                    String.valueOf(this.item.groupId));
        }
        return null;
    }
}

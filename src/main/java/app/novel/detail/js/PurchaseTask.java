package app.novel.detail.js;

import app.novel.base.PayHelper;
import app.novel.model.OnlineBookInfo;
import app.novel.bookfree.BookShelfManager;
import app.novel.shelf.StatisticsHelper;
import app.data.stat.constant.StatConstants;
import app.ubc.task.ParamsHolder;
import app.ubc.task.ValueConverter;
import app.common.text.util.StringHelper;

public class PurchaseTask extends ValueConverter {
    public final ReaderTtsHolder host;
    public final OnlineBookInfo item;

    public PurchaseTask(ReaderTtsHolder host, OnlineBookInfo item) {
        this.host = host;
        this.item = item;
    }

    @Override
    public ParamsHolder convert(ParamsHolder params) {
        // Only types 0 and 2 add the book to the shelf, record the purchase and log a statistic.
        // Any other type does nothing, and null is always returned.
        if (this.item.type == 0 || this.item.type == 2) {
            BookShelfManager.getInstance(this.host.instance()).addBook(this.item, true);
            PayHelper.recordPurchase(this.item, "more_chapter_pay");
            StatisticsHelper.onEvent("add_novel", "buy", StatConstants.DETAIL_PAGE,
                    StringHelper.concat(new StringBuilder(), this.item.groupId, ""));
        }
        return null;
    }
}

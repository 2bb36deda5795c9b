/*
 * Pipeline step that, for books of type 0 or 2, saves the book to the shelf, starts the withdrawal
 * flow, reports an add_novel buy event and dismisses the pay preview, then returns the params
 * unchanged.
 */
package novel.pay.preview;

import com.baidu.searchbox.discovery.novel.view.pay.PayPreviewManager;

import app.novel.util.NovelUtils;
import app.novel.model.OnlineBookInfo;
import app.discovery.novel.listener.NovelBookShelfManager;
import app.discovery.novel.listener.NovelStatsReporter;
import app.ubc.task.ParamsHolder;
import app.ubc.task.ValueConverter;

public class BuyChapterAction extends ValueConverter {
    public final BuySuccessRunnable buySuccessRunnable;
    public final OnlineBookInfo book;

    @Override
    public ParamsHolder convert(ParamsHolder paramsHolder) {
        // Any other book type skips every side effect and only passes the params through.
        if (this.book.type == 0 || this.book.type == 2) {
            NovelBookShelfManager.getInstance(PayPreviewManager.getPreviewContext(this.buySuccessRunnable.previewManager)).saveBookToShelf(this.book, true);
            NovelUtils.startWithdrawal(this.book, "chapter_pay");
            // Appending groupId to an empty string turns it into the event's string value.
            NovelStatsReporter.reportPageEvent("add_novel", "buy", PayPageTracker.payPageSource, new StringBuilder().append(this.book.groupId).append("").toString());
            PayPreviewManager.dismissPreview(this.buySuccessRunnable.previewManager);
        }
        return paramsHolder;
    }

    public BuyChapterAction(BuySuccessRunnable buySuccessRunnable, OnlineBookInfo onlineBookInfo) {
        this.buySuccessRunnable = buySuccessRunnable;
        this.book = onlineBookInfo;
    }


}

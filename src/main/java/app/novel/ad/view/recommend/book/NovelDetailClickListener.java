/*
 * Handles a tap on a recommended book: taps that repeat within one second are ignored. Otherwise
 * it opens the book's detail page and reports a "click" event through the reporter given at
 * construction.
 */
package app.novel.ad.view.recommend.book;

import android.view.View;

import app.novel.reader2.ViewUtils;
import sdk.core.novel.home.shelf.recommend.model.AdBookItem;

/**
 * 推荐书籍点击：打开详情页并上报点击
 */
public class NovelDetailClickListener implements View.OnClickListener {

    @Override
    public void onClick(View view) {
        // A true result drops the tap, so a quick double tap opens no second page and sends no
        // duplicate event.
        if (ViewUtils.isRepeatedClick(1000L)) {
            return;
        }
        // The page opens before the click is reported. A null item opens nothing, but the click is
        // still reported.
        NovelRecommendReporter.startDetail(mReporter, novelItem);
        NovelRecommendReporter.reportClick(mReporter, "click", bookId, isHijack);
    }

    public final NovelRecommendReporter mReporter;
    public final AdBookItem novelItem;
    public final String bookId;
    public final boolean isHijack;

    /**
     * The item drives the page that opens, while the book id and hijack flag only feed the report.
     */
    public NovelDetailClickListener(NovelRecommendReporter reporter, AdBookItem item, String bookId, boolean isHijack) {
        super();
        this.mReporter = reporter;
        this.novelItem = item;
        this.bookId = bookId;
        this.isHijack = isHijack;
    }
}

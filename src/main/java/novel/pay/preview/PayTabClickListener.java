/*
 * Click listener shared by the purchase view's tabs and buttons. The footer, second tab, third
 * tab, action view, book title container and balance label select pages 0 to 5 in that order
 * through setCurrentPage. The attention tag refreshes state and reports a click, throttled by 500
 * ms. The cancel button submits a rating for the current item and reports a purchase click. Any
 * other view is ignored.
 */
package novel.pay.preview;

import android.view.View;

import app.encoding.util.Utils;
import common.novel.base.click.ClickUtils;

public class PayTabClickListener
        implements View.OnClickListener {
    public final ChapterPurchaseView owner;

    public PayTabClickListener(final ChapterPurchaseView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(final View view) {
        final ChapterPurchaseView novel = this.owner;
        int page;
        // Views are compared by identity, so each branch matches only the exact instance the owner
        // returns.
        if (view == ChapterPurchaseView.getFooterView(novel)) {
            page = 0;
        } else if (view == ChapterPurchaseView.getSecondTabButton(novel)) {
            page = 1;
        } else if (view == ChapterPurchaseView.getThirdTabButton(novel)) {
            page = 2;
        } else if (view == ChapterPurchaseView.getActionView(novel)) {
            page = 3;
        } else if (view == ChapterPurchaseView.getBookTitleContainer(novel)) {
            page = 4;
        } else {
            // The balance label falls through to page 5; every other view returns here without
            // changing the page.
            if (view != ChapterPurchaseView.getBalanceLabel(novel)) {
                if (view == ChapterPurchaseView.getCell2TagText(novel)) {
                    // ignore repeated taps within 500 ms
                    if (ClickUtils.isTooFrequent(500L)) {
                        return;
                    }

                    ChapterPurchaseView.refreshState(this.owner);
                    NovelEventReporter.reportClickEvent("click",
                            ChapterPurchaseView.getPurchaseScene(this.owner),
                            "charge_attention");
                } else if (view == ChapterPurchaseView.getCancelButton(novel)) {
                    // With no current item there is nothing to submit, so the click is dropped
                    // before any rating or report.
                    if (ChapterPurchaseView.getCurrentItem(this.owner)
                            == null) {
                        return;
                    }

                    // price must parse as a float; otherwise NumberFormatException is thrown
                    // before the click is reported.
                    ChapterBuyManager.getInstance()
                            .submitRating(ChapterPurchaseView.getCurrentItem(
                                    this.owner).productId,
                                    ChapterPurchaseView.getCurrentItem(this.owner).desc,
                                    Float.parseFloat(ChapterPurchaseView.getCurrentItem(this.owner).price), "novel",
                                    new PurchaseStateCallback(this));
                    // The event name is "charge_purchase_" followed by the product id, so product
                    // id 42 gives charge_purchase_42.
                    NovelEventReporter.reportClickEvent("click",
                            ChapterPurchaseView.getPurchaseScene(this.owner),
                            Utils.newBuilder("charge_purchase_").append(
                                    ChapterPurchaseView.getCurrentItem(this.owner).productId)
                                    .toString());
                    return;
                }
                return;
            }
            page = 5;
        }

        ChapterPurchaseView.setCurrentPage(this.owner, page);
    }


}

/*
 * Reacts to each edit of the chapter-count input in the purchase view. It parses the typed number
 * and checks it against the purchase info's totalCount. It then either selects that many chapters
 * and shows their price, or resets the count, price, hint, discount tip, selection and buy button.
 * Every path writes back into the view through its static accessors, and any exception during the
 * update falls back to the same reset.
 */
package novel.pay.preview;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

public class PayAmountWatcher implements TextWatcher {
    public final ChapterPurchaseView purchaseView;

    public PayAmountWatcher(ChapterPurchaseView chapterPurchaseView) {
        this.purchaseView = chapterPurchaseView;
    }

    /**
     * Only onTextChanged does work; the before and after callbacks are left empty.
     */
    @Override
    public void afterTextChanged(Editable editable) {
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        try {
            // The placeholder goes in first; a valid count with no chapter selector calls nothing
            // else, so the price stays at the placeholder.
            ChapterPurchaseView.setPriceText(this.purchaseView, "--");
            // Input is only parsed when there is text and a purchase info with at least one
            // chapter; otherwise the outer else resets everything.
            if (charSequence != null && ChapterPurchaseView.getPurchaseInfo(this.purchaseView) != null
                    && ChapterPurchaseView.getPurchaseInfo(this.purchaseView).totalCount > 0) {
                int maxCount = ChapterPurchaseView.getPurchaseInfo(this.purchaseView).totalCount;
                if (!TextUtils.isEmpty(charSequence.toString())) {
                    // Integer.parseInt throws on non-digits such as "abc" or on values past int
                    // range, which lands in the catch reset.
                    int parseInt = Integer.parseInt(charSequence.toString());
                    // With totalCount 10, "0" and "15" fall into this reset, while "3" selects
                    // three chapters in the branch below.
                    if (parseInt <= 0 || parseInt > maxCount) {
                        ChapterPurchaseView.setSelectedCount(this.purchaseView, 0);
                        ChapterPurchaseView.resetPrice(this.purchaseView, ChapterPurchaseView.getPriceInfo(this.purchaseView));
                        ChapterPurchaseView.setHintText(this.purchaseView, "");
                        ChapterPurchaseView.clearDiscountTip(this.purchaseView);
                        ChapterPurchaseView.clearSelection(this.purchaseView);
                        if (ChapterPurchaseView.getBuyButton(this.purchaseView) != null) {
                            ChapterPurchaseView.getBuyButton(this.purchaseView).setEnabled(false);
                            ChapterPurchaseView.refreshBuyButton(this.purchaseView);
                        }
                    } else if (ChapterPurchaseView.getChapterSelector(this.purchaseView) != null) {
                        ChapterPurchaseView.setSelectedCount(this.purchaseView, parseInt);
                        ChapterPurchaseView.getChapterSelector(this.purchaseView).onTabSelected(parseInt);
                        if (ChapterPurchaseView.getBuyButton(this.purchaseView) != null) {
                            // The buy button is disabled before refreshBuyButton runs in every
                            // branch, including a valid count.
                            ChapterPurchaseView.getBuyButton(this.purchaseView).setEnabled(false);
                            ChapterPurchaseView.refreshBuyButton(this.purchaseView);
                        }
                        ChapterPurchaseView.showPrice(this.purchaseView, ChapterPurchaseView.getPriceInfo(this.purchaseView));
                    }
                    // Cap the typed amount at the number of chapters available
                    if (parseInt > maxCount) {
                        // Runs after the reset branch above, so with totalCount 10, typing "15"
                        // first clears the selection and then passes 10 to setInputAmount.
                        ChapterPurchaseView.setInputAmount(this.purchaseView, maxCount);
                    }
                } else {
                    ChapterPurchaseView.setSelectedCount(this.purchaseView, 0);
                    ChapterPurchaseView.resetPrice(this.purchaseView, ChapterPurchaseView.getPriceInfo(this.purchaseView));
                    ChapterPurchaseView.setHintText(this.purchaseView, "");
                    ChapterPurchaseView.clearDiscountTip(this.purchaseView);
                    if (ChapterPurchaseView.getBuyButton(this.purchaseView) != null) {
                        ChapterPurchaseView.clearSelection(this.purchaseView);
                        ChapterPurchaseView.getBuyButton(this.purchaseView).setEnabled(false);
                        ChapterPurchaseView.refreshBuyButton(this.purchaseView);
                    }
                    if (ChapterPurchaseView.getTipView(this.purchaseView) != null) {
                        // INVISIBLE, so the tip keeps its layout space.
                        ChapterPurchaseView.getTipView(this.purchaseView).setVisibility(View.INVISIBLE);
                    }
                }
            } else {
                // Reached for null text, missing purchase info, or a totalCount of zero or less.
                ChapterPurchaseView.setSelectedCount(this.purchaseView, 0);
                ChapterPurchaseView.resetPrice(this.purchaseView, ChapterPurchaseView.getPriceInfo(this.purchaseView));
                ChapterPurchaseView.setHintText(this.purchaseView, "");
                ChapterPurchaseView.clearDiscountTip(this.purchaseView);
                if (ChapterPurchaseView.getBuyButton(this.purchaseView) != null) {
                    ChapterPurchaseView.clearSelection(this.purchaseView);
                    ChapterPurchaseView.getBuyButton(this.purchaseView).setEnabled(false);
                    ChapterPurchaseView.refreshBuyButton(this.purchaseView);
                }
            }
        } catch (Exception e) {
            // Same reset as the invalid-input paths, without touching the tip view.
            ChapterPurchaseView.setSelectedCount(this.purchaseView, 0);
            ChapterPurchaseView.resetPrice(this.purchaseView, ChapterPurchaseView.getPriceInfo(this.purchaseView));
            ChapterPurchaseView.setHintText(this.purchaseView, "");
            ChapterPurchaseView.clearDiscountTip(this.purchaseView);
            if (ChapterPurchaseView.getBuyButton(this.purchaseView) != null) {
                ChapterPurchaseView.clearSelection(this.purchaseView);
                ChapterPurchaseView.getBuyButton(this.purchaseView).setEnabled(false);
                ChapterPurchaseView.refreshBuyButton(this.purchaseView);
            }
        }
    }
}

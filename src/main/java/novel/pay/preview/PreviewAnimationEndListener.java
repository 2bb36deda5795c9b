/*
 * Decides what the purchase view shows once an animation ends, taking the first of three cases
 * that applies. While loading is visible during a purchase, the discount view replaces the loading
 * view. Otherwise, when the cell-3 layout is visible and auto-buy is on, the discount view
 * replaces that layout and auto-buy is switched off. In every other case the loading, banner and
 * cell-3 views are hidden and the discount subtitle is shown. The start and repeat callbacks do
 * nothing.
 */
package novel.pay.preview;

import android.view.View;
import android.view.animation.Animation;

public class PreviewAnimationEndListener implements Animation.AnimationListener {
    public final ChapterPurchaseView view;

    public PreviewAnimationEndListener(ChapterPurchaseView view) {
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        boolean isLoadingVisible = ChapterPurchaseView.getLoadingView(view) != null 
                && ChapterPurchaseView.getLoadingView(view).getVisibility() == View.VISIBLE;
        boolean isBuyingState = isLoadingVisible && ChapterPurchaseView.isPurchasing(view);

        if (isLoadingVisible && isBuyingState) {
            if (ChapterPurchaseView.getDiscountView(view) != null) {
                ChapterPurchaseView.getDiscountView(view).setVisibility(View.VISIBLE);
            }
            if (ChapterPurchaseView.getLoadingView(view) != null) {
                ChapterPurchaseView.getLoadingView(view).setVisibility(View.GONE);
            }
            return;
        }

        boolean isCell3Visible = ChapterPurchaseView.getCell3Layout(view) != null 
                && ChapterPurchaseView.getCell3Layout(view).getVisibility() == View.VISIBLE;
        if (isCell3Visible && ChapterPurchaseView.isAutoBuyEnabled(view)) {
            if (ChapterPurchaseView.getDiscountView(view) != null) {
                ChapterPurchaseView.getDiscountView(view).setVisibility(View.VISIBLE);
            }
            if (ChapterPurchaseView.getCell3Layout(view) != null) {
                ChapterPurchaseView.getCell3Layout(view).setVisibility(View.GONE);
            }
            // Turned off here so the next end event will not take this branch again.
            ChapterPurchaseView.setAutoBuyEnabled(view, false);
            return;
        }

        // Each view is null-checked because any of them may be absent, and the subtitle call runs
        // regardless.
        if (ChapterPurchaseView.getLoadingView(view) != null) {
            ChapterPurchaseView.getLoadingView(view).setVisibility(View.GONE);
        }
        if (ChapterPurchaseView.getBannerView(view) != null) {
            ChapterPurchaseView.getBannerView(view).setVisibility(View.GONE);
        }
        if (ChapterPurchaseView.getCell3Layout(view) != null) {
            ChapterPurchaseView.getCell3Layout(view).setVisibility(View.GONE);
        }
        view.showDiscountSubtitle();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}

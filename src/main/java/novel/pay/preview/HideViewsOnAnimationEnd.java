/*
 * Animation listener that settles a ChapterPurchaseView's panels once its animation ends, reading
 * and setting them through ChapterPurchaseView's static accessors. If the primary or auto-buy
 * panel is visible and its flag is on, that panel is hidden and the main panel shown again.
 * Otherwise every sub-panel is hidden and the whole view is hidden.
 */
package novel.pay.preview;

import android.view.View;
import android.view.animation.Animation;

public class HideViewsOnAnimationEnd implements Animation.AnimationListener {

    public final ChapterPurchaseView view;

    public HideViewsOnAnimationEnd(ChapterPurchaseView view) {
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // The primary panel is checked first: when it is visible and flagged active, the view
        // returns to the main panel instead of closing.
        if (ChapterPurchaseView.getPrimaryPanel(view) != null && ChapterPurchaseView.getPrimaryPanel(view).getVisibility() == View.VISIBLE && ChapterPurchaseView.isPrimaryPanelActive(view)) {
            if (ChapterPurchaseView.getMainPanel(view) != null) {
                ChapterPurchaseView.getMainPanel(view).setVisibility(View.VISIBLE);
            }
            if (ChapterPurchaseView.getPrimaryPanel(view) != null) {
                ChapterPurchaseView.getPrimaryPanel(view).setVisibility(View.GONE);
            }
        } else if (ChapterPurchaseView.getAutoBuyPanel(view) != null && ChapterPurchaseView.getAutoBuyPanel(view).getVisibility() == View.VISIBLE && ChapterPurchaseView.isAutoBuyEnabled(view)) {
            if (ChapterPurchaseView.getMainPanel(view) != null) {
                ChapterPurchaseView.getMainPanel(view).setVisibility(View.VISIBLE);
            }
            if (ChapterPurchaseView.getAutoBuyPanel(view) != null) {
                ChapterPurchaseView.getAutoBuyPanel(view).setVisibility(View.GONE);
            }
            // The auto-buy flag is cleared along with hiding its panel, so this branch cannot
            // match again until the flag is set anew.
            ChapterPurchaseView.setIsAutoBuyEnabled(view, false);
        } else {
            // Neither panel is both open and active: hide all three sub-panels, then the view
            // itself.
            if (ChapterPurchaseView.getPrimaryPanel(view) != null) {
                ChapterPurchaseView.getPrimaryPanel(view).setVisibility(View.GONE);
            }
            if (ChapterPurchaseView.getSecondaryPanel(view) != null) {
                ChapterPurchaseView.getSecondaryPanel(view).setVisibility(View.GONE);
            }
            if (ChapterPurchaseView.getAutoBuyPanel(view) != null) {
                ChapterPurchaseView.getAutoBuyPanel(view).setVisibility(View.GONE);
            }
            view.hide();
            view.discountSubtitleText();
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}

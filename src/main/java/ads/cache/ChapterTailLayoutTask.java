/*
 * Runnable that places the tail ad's view into the reader's chapter-tail layout and sizes that
 * layout to the tail value with a top-margin offset. It then shows the layout, schedules hideTask
 * 200 ms later and sets ad state 0.
 */
package ads.cache;

import android.widget.RelativeLayout;

import org.geometerplus.android.fbreader.FBReader;


public class ChapterTailLayoutTask implements Runnable {
    public final ChapterTailAd ad;
    public final FBReader reader;

    public ChapterTailLayoutTask(ChapterTailAd ad, FBReader reader) {
        this.ad = ad;
        this.reader = reader;
    }

    @Override
    public void run() {
        // Cleared before the early returns, so a missing view or layout still ends the pending
        // request.
        ad.layoutPending = false;
        ad.savedTailValue = 0;
        if (ad.adView == null) { // 广告View为空则不展示
            return;
        }
        RelativeLayout adRoot = reader.getChapterTailLayout();
        if (adRoot == null) {
            return;
        }
        adRoot.removeAllViews();
        // The cast requires the layout's parent to hand out RelativeLayout params; otherwise a
        // ClassCastException is thrown.
        RelativeLayout.LayoutParams rootParams = (RelativeLayout.LayoutParams) adRoot.getLayoutParams();
        // viewHeight and the top margin are both computed from TailConfig.loading().
        ad.viewHeight = ad.computeAdY(TailConfig.loading());
        rootParams.height = ad.getTailValue();
        rootParams.setMargins(0, ad.applyOffset(ad.computeOffset(TailConfig.loading())), 0, 0);
        // 重新在Root中添加Ad
        if (ad.adView != null && ad.adView.getParent() != null
                && ad.adView.getParent() instanceof RelativeLayout) {
            ((RelativeLayout) ad.adView.getParent()).removeView(ad.adView);
        }
        if (ad.adView != null) {
            adRoot.addView(ad.adView);
            adRoot.setVisibility(RelativeLayout.VISIBLE);
            // Reapplies the modified height and margin, which requests a new layout pass.
            adRoot.setLayoutParams(rootParams);
            if (ad.hideTask != null) {
                ad.adView.postDelayed(ad.hideTask, 200);
            }
            ad.setAdState(0);
        }
        reader.getWindow().setAttributes(reader.getWindow().getAttributes());
    }


}

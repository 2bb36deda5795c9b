/*
 * Runnable that moves the banner controller's adView into the reader's banner layout so that it
 * fills it. It then shows the layout, calls showAdView and sets display mode 0. If either the
 * layout or the view is missing, nothing changes.
 */
package ads.cache;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import org.geometerplus.android.fbreader.FBReader;

public class ShowAdViewTask implements Runnable {

    public final BannerAdController controller;

    public final FBReader reader;

    public ShowAdViewTask(BannerAdController controller, FBReader reader) {
        this.controller = controller;
        this.reader = reader;
    }

    @Override
    public void run() {
        RelativeLayout adRoot = reader.getBannerLayout();
        if (adRoot == null) {
            return;
        }
        if (controller.adView == null) { // 广告View不存在
            return;
        }
        // Forces software rendering for the ad view before it is attached.
        controller.adView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            // Empties the layout so it ends up holding only this view.
            adRoot.removeAllViews();
            // A view may have only one parent; AdapterView parents are skipped because
            // AdapterView.removeView throws UnsupportedOperationException.
            if (controller.adView.getParent() != null && !AdapterView.class.isInstance(controller.adView.getParent())) {
                ((ViewGroup) controller.adView.getParent()).removeView(controller.adView);
            }
            // 重新在Root中添加Ad
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT);
            adRoot.addView(controller.adView, params);
            adRoot.setVisibility(RelativeLayout.VISIBLE);
            controller.showAdView();
            controller.setDisplayMode(0);
    }
}

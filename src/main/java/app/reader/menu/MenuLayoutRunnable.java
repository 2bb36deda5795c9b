/*
 * Shows or hides the read-time bar's bottom view. When it is shown, the view's bottom margin is
 * set so it clears a banner ad that is showing or expected.
 */
package app.reader.menu;

import android.view.View;
import android.widget.RelativeLayout;

import com.example.novelaarmerge.R;

import ads.cache.BannerAdController;
import app.reader.page.ShiftPageViewController;
import app.tasks.ui.TailConfig;

public class MenuLayoutRunnable implements Runnable {

    public final ReadTimeBar readTimeBar;
    public final boolean visible;

    public MenuLayoutRunnable(ReadTimeBar rtb, boolean visible) {
        readTimeBar = rtb;
        this.visible = visible;
    }

    @Override
    public void run() {
        if (readTimeBar.bottomView == null) return;
        if (!visible) {
            // INVISIBLE, so the bar keeps its layout space, unlike GONE.
            readTimeBar.bottomView.setVisibility(View.INVISIBLE);
            return;
        }
        readTimeBar.bottomView.setVisibility(View.VISIBLE);
        RelativeLayout.LayoutParams lp =
                (RelativeLayout.LayoutParams) readTimeBar.bottomView.getLayoutParams();
        // The default bottom margin is 7dp; in the banner case it is replaced, not added to.
        int j = TailConfig.getDimension(R.dimen.dimen_7dp);
        // Raise the bar above the banner when it is shown
        boolean useShift = BannerAdController.getInstance().isShowing()
                || (ShiftPageViewController.isShiftEnabled()
                && ReaderBridge.isBannerSupported()
                && BannerAdController.getInstance().shouldShowAd());
        // The shift also applies before a banner shows, when shift paging is on, banners are
        // supported and an ad should show; e.g. a 150 px banner plus a 4 px 2dp gives a 154 px
        // margin.
        if (useShift) {
            int gn = ReaderBridge.getBannerHeight();
            j = gn + TailConfig.getDimension(R.dimen.dimen_2dp);
        }
        lp.setMargins(0, 0, 0, j);
        readTimeBar.bottomView.setLayoutParams(lp);
    }
}

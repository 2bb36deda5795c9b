/*
 * Posted by BannerAdManager on state 3 with no loaded ad; it hides the lite reader's bottom banner
 * view.
 */
package ads.reader.banner;

import android.view.View;

import com.baidu.searchbox.reader.litereader.view.LiteReaderActivity;

public class HideBannerTask implements Runnable {
    public final LiteReaderActivity activity;

    public HideBannerTask(BannerAdManager manager, LiteReaderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        View bottomBannerView = activity.getBottomBannerView();
        if (bottomBannerView != null) {
            // INVISIBLE keeps the banner's layout space.
            bottomBannerView.setVisibility(View.INVISIBLE);
        }
    }
}

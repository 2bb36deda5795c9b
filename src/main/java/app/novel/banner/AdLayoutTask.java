/*
 * Runnable posted by AdStateListener.onAdLoaded that hands the controller's ad_view_container to
 * AdViewHelper and then marks the banner and page ad states ready.
 */
package app.novel.banner;

import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.example.novelaarmerge.R;

import sdk.novel.bridge.ad.reader.state.banner.BannerAdState;
import sdk.novel.bridge.ad.reader.state.page.PageAdState;
import sdk.novel.bridge.view.AdViewHelper;

public class AdLayoutTask implements Runnable {
    public final AdStateListener owner;

    public AdLayoutTask(AdStateListener adStateListener) {
        this.owner = adStateListener;
    }

    @Override
    public void run() {
        RelativeLayout layout = this.owner.controller.rootView;
        // The ready flags below are set even when the controller has no root view, so only the
        // container binding is skipped.
        if (layout != null) {
            AdViewHelper.bindContainer((ViewGroup) layout.findViewById(R.id.ad_view_container));
        }
        BannerAdState.setReady(true);
        PageAdState.setReady(true);
    }


}

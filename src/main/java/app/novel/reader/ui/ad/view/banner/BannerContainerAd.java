/*
 * Reader ad view that only supplies the bottom-banner container layout, built with the SDK context
 * and the night flag passed to it.
 */
package app.novel.reader.ui.ad.view.banner;


import app.novel.core.ad.reader.BaseReaderAdView;
import android.annotation.SuppressLint;

import com.example.novelaarmerge.R;

import bridge.impl.NovelSdk;

@SuppressLint("ViewConstructor")
public class BannerContainerAd extends BaseReaderAdView {
    public BannerContainerAd(boolean isNight) {
        // The attribute set passed up is null, since this view is built in code and not inflated
        // from XML.
        super(NovelSdk.getContext(), null, isNight);
    }
    @Override
    public int getLayoutId() {
        return R.layout.reader_bottom_banner_ad_container_layout;
    }
}

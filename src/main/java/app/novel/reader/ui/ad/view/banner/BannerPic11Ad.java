/*
 * Bottom-banner reader ad with a picture, text and a download button. It picks a layout with or
 * without a close button from the mode1 flag and a day or night placeholder image. Clicks go
 * either to the coupon tip's ad click or to the detail icon.
 */
package app.novel.reader.ui.ad.view.banner;


import app.novel.core.ad.reader.BaseReaderAdView;
import android.annotation.SuppressLint;
import android.view.View;

import com.example.novelaarmerge.R;

import bridge.impl.NovelSdk;
import app.novel.util.NovelUtils;
import ad.video.widget.stat.banner.AbstractBannerAd;

@SuppressLint("ViewConstructor")
public class BannerPic11Ad extends BaseReaderAdView {
    public BannerPic11Ad(boolean isNight) {
        super(NovelSdk.getContext(), null, isNight);
    }

    @Override
    public int getLayoutId() {
        // mode1 is inherited from the base view, and NovelUtils decides whether it turns on the
        // close-button layout.
        return NovelUtils.isMode1Active(mode1) ? R.layout.reader_bottom_banner_pic11_text_downloadbtn_with_close_layout
                : R.layout.reader_bottom_banner_pic11_text_downloadbtn_layout;
    }

    @Override
    public int getDefaultImage(boolean isNightMode) {
        return isNightMode() ? R.drawable.novel_ic_bottom_banner_pic_11_append_default_img_night
                : R.drawable.novel_ic_bottom_banner_pic_11_append_default_img_day;
    }


    @Override
    public void onClick(View v) {

        // A click on closeView fires the coupon tip's ad click, while any other view is passed on
        // as a click on detailIcon; a null target is ignored.
        if (v == closeView) {
            if (couponTipView != null) {
                ((AbstractBannerAd) couponTipView).onAdClick();
            }
        } else if (detailIcon != null) {
            detailIcon.performClick();
        }

    }

    /**
     * These fields start null and must be assigned before clicks have any effect.
     */
    public View closeView;
    public Object couponTipView;
    public View detailIcon;
}

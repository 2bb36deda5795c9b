package com.baidu.searchbox.novel.ad.video.hv.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

/**
 * The dimmed backdrop behind a horizontal video ad whose poster does not fill the slot.
 */
public class NovelAdHvBlurBgView extends View {

    public String posterUrl;

    public NovelAdHvBlurBgView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPosterUrl(String posterUrl) {
        this.posterUrl = posterUrl;
    }

    /** The backdrop: a dark plate that keeps the ad's text readable. */
    public Drawable createBackdrop() {
        return new ColorDrawable(0xFF222222);
    }
}

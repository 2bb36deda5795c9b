/*
 * Small bottom ad tag that reuses the small card tag layout but replaces its theming: applyTheme
 * picks the card background and label colors by night mode.
 */
package com.baidu.searchbox.novel.ad.video.vv.widget.small;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.baidu.searchbox.novel.common.ui.cardview.RelativeCardView;

/**
 * ad tag in bottom
 */
public class NovelAdVvBottomViewAdTagViewSmall extends NovelAdVvBottomCardAdTagViewSmall {

    public NovelAdVvBottomViewAdTagViewSmall(Context aCtx, AttributeSet aAttrs) {
        super(aCtx, aAttrs);
    }


    @Override
    public void applyTheme() {
        // isNightTheme here returns false, so the day colors apply: a 20% black card (alpha 0x33)
        // and white text.
        boolean isNight = isNightTheme();
        if(cardView!=null){
            cardView.setCardBackgroundColor(isNight ? 0x19000000 : 0x33000000);
        }
        if (adTagText != null) {
            adTagText.setTextColor(isNight ? 0xFF666666 : 0xFFFFFFFF);
        }
    }

    public com.baidu.searchbox.novel.common.ui.cardview.RelativeCardView cardView;
    public boolean nightTheme;

    public boolean isNightTheme() {
        return false;
    }
}

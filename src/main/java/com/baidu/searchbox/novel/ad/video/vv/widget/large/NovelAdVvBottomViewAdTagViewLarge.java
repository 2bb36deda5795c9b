/*
 * Variant of the bottom card ad tag that keeps the parent's layout and view lookups but swaps in a
 * darker translucent card and different label colours.
 */
package com.baidu.searchbox.novel.ad.video.vv.widget.large;

import android.content.Context;
import android.util.AttributeSet;

public class NovelAdVvBottomViewAdTagViewLarge extends NovelAdVvBottomCardAdTagViewLarge {

    public NovelAdVvBottomViewAdTagViewLarge(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void updateTheme() {
        // The card is black at alpha 0x19 (25) at night or 0x33 (51) by day; this class's own
        // isNightMode returns false, so 0x33000000 and white text apply.
        boolean enabled = isNightMode();
        if(rootLayout != null) {
            rootLayout.setCardColor(enabled ? 0x19000000 : 0x33000000);
        }
        if(adTagText != null) {
            adTagText.setTextColor(enabled ? 0xFF666666 : 0xFFFFFFFF);
        }
    }

    public boolean nightMode;

    public boolean isNightMode() {
        return false;
    }
}

package com.hz.wzsdk.core.web.widgets;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewpager2.widget.ViewPager2;

/**
 * Two-floor page transform of a vertical pager: the lower floor stays put while the upper one
 * slides over it. Coming back from the floor page the upper page fades in instead of sliding.
 */
public class TwoLevelTransformer implements ViewPager2.PageTransformer {

    private final ViewPager2 viewPager;
    private boolean fromFloorPage;

    public TwoLevelTransformer(ViewPager2 viewPager) {
        this.viewPager = viewPager;
        viewPager.setOrientation(ViewPager2.ORIENTATION_VERTICAL);
    }

    public void setFromFloorPage(boolean fromFloorPage) {
        this.fromFloorPage = fromFloorPage;
    }

    @Override
    public void transformPage(@NonNull View page, float position) {
        if (position < -1 || position > 1) {
            page.setAlpha(0f);
            return;
        }
        if (position <= 0) {
            // The page leaving upwards keeps its place under the incoming one.
            page.setTranslationY(-position * page.getHeight());
            page.setAlpha(1f);
        } else {
            page.setTranslationY(0f);
            page.setAlpha(fromFloorPage ? 1f - position : 1f);
        }
    }
}

/*
 * Small variant of the ad card view. It inherits everything from the large card view and changes
 * only the layout resource that getLayoutId returns.
 */
package com.baidu.searchbox.novel.ad.video.vv.widget.small;

import android.content.Context;
import android.util.AttributeSet;

import com.baidu.searchbox.novel.ad.video.vv.widget.large.NovelAdVvCardViewLarge;
import com.example.novelaarmerge.R;

public class NovelAdVvCardViewSmall extends NovelAdVvCardViewLarge {
    public NovelAdVvCardViewSmall(Context aCtx, AttributeSet aAttrs) {
        super(aCtx, aAttrs);
    }

    @Override
    public int getLayoutId() {
        return R.layout.novel_view_ad_vv_card_small;
    }
}

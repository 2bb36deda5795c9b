/*
 * Small variant of the bottom ad view. All behavior comes from the large bottom view; only the
 * inflated layout resource differs, through getLayoutId.
 */
package com.baidu.searchbox.novel.ad.video.vv.widget.small;

import android.content.Context;
import android.util.AttributeSet;

import com.baidu.searchbox.novel.ad.video.vv.widget.large.NovelAdVvBottomViewLarge;
import com.example.novelaarmerge.R;

public class NovelAdVvBottomViewSmall extends NovelAdVvBottomViewLarge {
    public NovelAdVvBottomViewSmall(Context aCtx, AttributeSet aAttrs) {
        super(aCtx, aAttrs);
    }

    @Override
    public int getLayoutId() {
        return R.layout.novel_view_ad_vv_bottom_small;
    }
}

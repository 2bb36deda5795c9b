/*
 * Small variant of the ad video mask layer. It keeps the large mask layer's behavior and swaps in
 * the small layout resource through getLayoutId.
 */
package com.baidu.searchbox.novel.ad.video.vv.widget.small;

import android.content.Context;
import android.util.AttributeSet;

import com.baidu.searchbox.novel.ad.video.vv.widget.large.NovelAdVvMaskLayerViewLarge;
import com.example.novelaarmerge.R;

public class NovelAdVvMaskLayerViewSmall extends NovelAdVvMaskLayerViewLarge {
    public NovelAdVvMaskLayerViewSmall(Context aCtx, AttributeSet aAttrs) {
        super(aCtx, aAttrs);
    }

    @Override
    public int getLayoutId() {
        return R.layout.novel_view_ad_vv_mask_layer_small;
    }
}

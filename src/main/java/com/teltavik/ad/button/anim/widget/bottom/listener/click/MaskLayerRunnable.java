/*
 * Runnable that resets the button views of a large mask layer's bottom view, and skips the reset
 * when the layer has no bottom view.
 */
package com.teltavik.ad.button.anim.widget.bottom.listener.click;

import com.baidu.searchbox.novel.ad.video.vv.widget.large.NovelAdVvMaskLayerViewLarge;

public class MaskLayerRunnable implements Runnable
{
    public final NovelAdVvMaskLayerViewLarge layer;

    public MaskLayerRunnable(NovelAdVvMaskLayerViewLarge layer) {
        this.layer = layer;
    }

    @Override
    public void run() {
        // The bottom view is looked up once for the null test and again for the call.
        if (NovelAdVvMaskLayerViewLarge.getBottomView(layer) != null) {
            NovelAdVvMaskLayerViewLarge.getBottomView(layer).resetBtnViews();
        }
    }
}

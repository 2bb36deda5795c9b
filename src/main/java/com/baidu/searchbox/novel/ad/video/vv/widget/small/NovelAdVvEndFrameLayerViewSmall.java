/*
 * Small end-frame layer for the ad video. It reuses the large layer's view binding, reports
 * isSmall as true and uses its own layout. After binding, it shows either the close area and
 * next-page button or the download button, depending on the listener model's visible flag.
 */
package com.baidu.searchbox.novel.ad.video.vv.widget.small;

import app.core.lib.widget.ad.video.layer.endframe.EndFrameLayerModel;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.baidu.searchbox.novel.ad.video.vv.widget.large.NovelAdVvEndFrameLayerViewLarge;
import com.baidu.searchbox.novel.common.widget.NovelDownloadBtnDefaultView;
import com.example.novelaarmerge.R;

public class NovelAdVvEndFrameLayerViewSmall extends NovelAdVvEndFrameLayerViewLarge {
    public NovelDownloadBtnDefaultView couponDetailView;

    public NovelAdVvEndFrameLayerViewSmall(Context aCtx, AttributeSet aAttrs) {
        super(aCtx, aAttrs);
    }

    @Override
    public void initAttributes(AttributeSet aAttrs) {

    }

    @Override
    public boolean isSmall() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.novel_view_ad_vv_end_frame_layer_small;
    }

    @Override
    public void bindViews() {
        super.bindViews();
        couponDetailView = (NovelDownloadBtnDefaultView) findViewById(R.id.novel_btn_4_illegal);
        if(actionListener!=null){
            // actionListener must be an EndFrameLayerModel here, or the cast throws
            // ClassCastException. When visible is true, close and next page are shown and the
            // download button is hidden; when false, the reverse applies.
            boolean visible= ((EndFrameLayerModel)actionListener).visible;
            if(closeLayout!=null){
                closeLayout.setVisibility(visible?VISIBLE:GONE);
            }
            if(nextPageButton!=null){
                nextPageButton.setVisibility(visible?VISIBLE:GONE);
            }
            if(couponDetailView!=null){
                couponDetailView.setVisibility(visible?GONE:VISIBLE);
            }
        }
    }

    public android.view.View closeLayout;
}

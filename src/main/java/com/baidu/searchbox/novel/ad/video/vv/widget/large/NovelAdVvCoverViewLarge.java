/*
 * Deprecated variant of the large mask layer that adds a cover image: it finds the cover view
 * after the parent's views and reloads the cover on each theme pass.
 */
package com.baidu.searchbox.novel.ad.video.vv.widget.large;

import android.content.Context;
import android.util.AttributeSet;

import com.baidu.searchbox.noveladapter.fresco.NovelContainerImageView;
import com.example.novelaarmerge.R;

import app.novel.banner.ImageLoader;

@Deprecated
public class NovelAdVvCoverViewLarge extends NovelAdVvMaskLayerViewLarge {

    public NovelContainerImageView coverView;
    public String coverUrl;
    public boolean nightMode;

    public NovelAdVvCoverViewLarge(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    public void initViews() {
        super.initViews();
        coverView = (NovelContainerImageView) findViewById(R.id.cover_image);
    }


    @Override
    public int getLayoutId() {
        return R.layout.novel_view_ad_vv_cover_large;
    }

    @Override
    public void updateTheme() {
        super.updateTheme();
        if (coverView != null) {
            // Uses this class's own coverUrl and nightMode fields, so both must be set before
            // updateTheme runs for the cover to reflect them.
            ImageLoader.displayImage(coverView, coverUrl, !nightMode);
        }
    }
}

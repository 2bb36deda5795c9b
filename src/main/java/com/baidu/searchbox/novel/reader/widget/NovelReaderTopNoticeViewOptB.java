/*
 * Image-only top notice banner: bindViews finds the image and the night mask, and applyTheme shows
 * the mask only in night mode. Touches and clicks are handled by the base view.
 */
package com.baidu.searchbox.novel.reader.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.baidu.searchbox.noveladapter.fresco.NovelContainerImageView;
import com.example.novelaarmerge.R;

public class NovelReaderTopNoticeViewOptB extends NovelReaderTopNoticeBaseView {

    public NovelContainerImageView image;
    public View nightMask;

    public NovelReaderTopNoticeViewOptB(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void bindViews() {
        nightMask = findViewById(R.id.v_night_mask);
        image = findViewById(R.id.sd_img);
        // The image is excluded from the global colour filter, so showing the mask is the only
        // night change that applyTheme makes here.
        if (image != null) {
            image.setUseGlobalColorFilter(false);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.novel_view_reader_top_notice_operation_b;
    }

    @Override
    public void applyTheme() {
        boolean nightMode = isNightMode();
        if (nightMask != null) {
            nightMask.setVisibility(nightMode ? VISIBLE : GONE);
        }
    }

}

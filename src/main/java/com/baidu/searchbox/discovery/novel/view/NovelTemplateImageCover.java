package com.baidu.searchbox.discovery.novel.view;

import android.content.Context;
import android.util.AttributeSet;

import com.baidu.searchbox.noveladapter.fresco.NovelContainerImageView;

/**
 * A book cover in the novel templates (last page recommendations, catalogue header): an image loaded by address.
 */
public class NovelTemplateImageCover extends NovelContainerImageView {

    public NovelTemplateImageCover(Context context) {
        super(context);
    }

    public NovelTemplateImageCover(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NovelTemplateImageCover(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}

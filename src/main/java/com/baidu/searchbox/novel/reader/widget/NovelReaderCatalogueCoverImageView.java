/*
 * Shows a book cover image inside a reader catalogue view, loading it from a stored URL.
 * setCoverUrl keeps the URL and routes loading through applyTheme, so each theme change loads the
 * same URL again.
 */
package com.baidu.searchbox.novel.reader.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.baidu.searchbox.discovery.novel.view.NovelTemplateImageCover;
import com.baidu.searchbox.novel.common.widget.BaseNovelCustomView;
import com.example.novelaarmerge.R;

import app.novel.util.NovelUtils;

public class NovelReaderCatalogueCoverImageView extends BaseNovelCustomView {

    public String coverUrl;

    public NovelTemplateImageCover coverImage;

    public NovelReaderCatalogueCoverImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void parseAttributes(AttributeSet attrs) {

    }

    @Override
    public void findViews() {
        coverImage = (NovelTemplateImageCover) findViewById(R.id.sdv_image_view);
        coverImage.setPlaceholderColor(NovelUtils.getColor(R.color.GC59));
    }

    @Override
    public void initData() {

    }

    @Override
    public void setListeners() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.novel_view_reader_catalogue_cover_image;
    }

    @Override
    public boolean supportsTheme() {
        return true;
    }

    public void setCoverUrl(String url) {
        this.coverUrl = url;
        applyTheme();
    }

    @Override
    public void applyTheme() {
        if(coverImage != null) {
            // A null or empty URL leaves the current image in place. Before findViews, coverImage
            // is null and loading is skipped, but the URL is kept for a later applyTheme.
            if (!TextUtils.isEmpty(coverUrl)) {
                coverImage.setImageUrl(coverUrl);
            }
        }
    }
}

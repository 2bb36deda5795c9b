/*
 * Shows the start-reading button on the book detail page and reports its first display. initViews
 * looks up the text and tag children from the layout named by getLayoutId. bindData fills the text
 * from content.info.title, shows the tag only when content.info.visible is true, and posts a
 * BackgroundColorUpdater built from this view and the content. The first bind that gets past the
 * null check sets listenerNotified and calls onShow on the listener, cast to AdRewardSession.
 */
package com.baidu.searchbox.novel.bookdetail.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import app.model.data.ItemGroup;
import novel.core.ui.feature.bookdetail.task.BackgroundColorUpdater;
import app.novel.util.NovelUtils;
import app.novel.core.bookdetail.button.click.AdRewardSession;

import com.baidu.searchbox.novel.common.widget.BaseNovelCustomView;
import com.example.novelaarmerge.R;

public class NovelBookDetailStartReadViewLarge extends BaseNovelCustomView {
    public TextView textView;
    public View shuquanTag;

    public ReadListener listener;
    /**
     * Once true it stays true, and it is set even when no listener is attached, so a listener set
     * after the first successful bind is never told.
     */
    public boolean listenerNotified = false;

    public static interface ReadListener {
    }

    public void setListener(ReadListener listener) {
        this.listener = listener;
    }

    @Override
    public void initViews() {
        textView = findViewById(R.id.tv_text);
        shuquanTag = findViewById(R.id.iv_shuquan_tag);
    }

    @Override
    public void onViewReady() {
    }

    @Override
    public void applyAttributes(AttributeSet attrs) {

    }

    public void bind(ItemGroup content) {
        bindData(content);
    }

    public void bindData(ItemGroup content) {
        // Returning here leaves listenerNotified unchanged, so a null content or info does not use
        // up the one notification.
        if (content == null || content.info == null) return;
        if (textView != null) {
            textView.setText(content.info.title);
        }

        if (shuquanTag != null) {
            shuquanTag.setVisibility(content.info.visible ? View.VISIBLE : View.GONE);
        }

        post(new BackgroundColorUpdater(this, content));

        // The listener is notified only for the first bind
        if (!listenerNotified) {
            listenerNotified = true;
            if (listener != null) {
                ((AdRewardSession) listener).onShow(content);
            }
        }
    }

    @Override
    public void onReset() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.novel_view_book_detail_start_read_large;
    }

    @SuppressLint("PrivateResource")
    @Override
    public void applyTheme() {
        if (textView != null) {
            textView.setBackground(NovelUtils.loadDrawable(R.drawable.novel_shape_book_detail_start_read_bg));
            textView.setTextColor(NovelUtils.getColor(R.color.GC84));
        }
    }

    @Override
    public boolean showsTag() {
        return true;
    }

    public NovelBookDetailStartReadViewLarge(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

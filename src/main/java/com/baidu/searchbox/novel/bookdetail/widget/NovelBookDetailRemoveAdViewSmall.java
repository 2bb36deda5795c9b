/*
 * Renders the small remove-ad button from an ItemGroup's removeAdInfo. bind sets the title, posts
 * the click wiring and reports the first show to its listener. When themed, it reuses the
 * add-to-shelf background and text colour. The show report happens once per instance, so the
 * listener must be set before the first bind.
 */
package com.baidu.searchbox.novel.bookdetail.widget;

import app.model.data.ItemGroup;
import app.novel.detail.click.RemoveAdClick;
import app.novel.util.NovelUtils;
import app.novel.core.bookdetail.button.click.BackgroundColorUpdater;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.baidu.searchbox.novel.common.widget.BaseNovelCustomView;
import com.example.novelaarmerge.R;

/**
 * 小去广告按钮
 */
public class NovelBookDetailRemoveAdViewSmall extends BaseNovelCustomView {

    public TextView titleView;

    public Listener listener;

    public NovelBookDetailRemoveAdViewSmall(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void applyAttributes(AttributeSet attrs) {

    }
    
    @Override
    public void initViews() {

        titleView = (TextView) findViewById(R.id.tv_text);
    }

    public void setListener(Listener listener) {

        this.listener = listener;
    }

    @Override
    public int getLayoutId() {

        return R.layout.novel_view_book_detail_remove_ad_small;
    }

    @Override
    public void onPrepare() {

    }

    /**
     * Flipped by the first bind that has removeAdInfo and never reset here, so later binds only
     * refresh the text and the click wiring.
     */
    public boolean notified = false;

    public void bind(ItemGroup itemGroup) {

        // A null group or a null removeAdInfo returns before any text, click setup or show event.
        if (itemGroup == null
                || itemGroup.removeAdInfo == null) {
            return;
        }

        if (titleView != null) {
            titleView.setText(itemGroup.removeAdInfo.title);
        }

        // post runs the click setup later on the UI thread, after bind returns.
        post(new RemoveAdClick(this, itemGroup));

        if (!notified) {

            notified = true;

            // The listener is cast to BackgroundColorUpdater, so only that type works here, even
            // though the field is declared as Listener.
            if (listener != null) {

                ((BackgroundColorUpdater) listener).onShow(itemGroup);
            }
        }
    }

    @Override
    public void onReset() {

    }

    @Override
    public void applyTheme() {

        if (titleView != null) {

            titleView.setBackground(NovelUtils.loadDrawable(R.drawable.novel_shape_book_detail_add_to_shelf_bg));
            titleView.setTextColor(NovelUtils.loadColor(R.color.NC1));
        }
    }

    public interface Listener {
    }

    /** The remove-ad button's listener (clicks and shows of the bound item). */
    public interface RemoveAdListener extends Listener {
    }

    @Override
    public boolean showsTag() {
        return true;
    }
}

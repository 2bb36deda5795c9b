/*
 * Renders the large add-to-shelf button from an ItemGroup's adsById data. bind fills the title and
 * tag, posts the click wiring, tells the listener once that the button was shown, and registers
 * click tracking. Set the listener before the first bind, because the show call fires only once
 * per instance. On detach the view leaves the shared bus.
 */
package com.baidu.searchbox.novel.bookdetail.widget;

import app.bus.dispatch.BusFactory;
import app.model.data.ItemGroup;
import novel.sdk.component.bookdetail.tracking.event.ClickTracker;
import app.novel.detail.click.AddToShelfCallback;
import app.novel.detail.click.AddToShelfClick;
import app.novel.detail.entry.NovelEntryDefault;
import app.novel.util.NovelUtils;
import bookdetail.click.AddToShelfListener;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.baidu.searchbox.novel.common.widget.BaseNovelCustomView;
import com.example.novelaarmerge.R;

/**
 * 大加书架按钮
 */
public class NovelBookDetailAddToShelfViewLarge extends BaseNovelCustomView {

    public TextView titleView;

    public View shuquanTagView;

    public Listener2 listener;

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        BusFactory.getBus().unregister(this);
    }

    public NovelBookDetailAddToShelfViewLarge(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void applyAttributes(AttributeSet attrs) {

    }
    
    @Override
    public void initViews() {

        titleView = (TextView) findViewById(R.id.tv_text);
        shuquanTagView = findViewById(R.id.iv_shuquan_tag);
    }

    public void setListener(Listener2 listener) {

        this.listener = listener;
    }

    @Override
    public int getLayoutId() {

        return R.layout.novel_view_book_detail_add_to_shelf_large;
    }

    @Override
    public void onPrepare() {

    }

    /**
     * Set by the first bind that gets past the null check and never cleared in this class, so
     * rebinding with new data does not repeat the show callback.
     */
    public boolean notified = false;

    public void bind(ItemGroup itemGroup) {

        // A null group or a missing adsById leaves the view untouched: no text, no click wiring,
        // no show event and no tracking.
        if (itemGroup == null
                || itemGroup.adsById == null) {
            return;
        }

        if (titleView != null) {
            titleView.setText(itemGroup.adsById.title);
        }
        if (null != shuquanTagView) {
            // Only adsById.visible true shows the tag; otherwise it is GONE and takes no space.
            shuquanTagView.setVisibility(itemGroup.adsById.visible ? VISIBLE : GONE);
        }

        // post queues the click setup to run later on the UI thread, not inside bind.
        post(new AddToShelfClick(this, itemGroup));

        if (!notified) {

            notified = true;

            // The stored listener is cast to AddToShelfListener, so it must be of that type.
            if (listener != null) {

                ((AddToShelfListener) listener).onAddToShelfShow(itemGroup);
            }
        }

        // Tracking is registered on every bind that passes the null check, unlike the one-time
        // show callback.
        ClickTracker.track(this, NovelEntryDefault.class, new AddToShelfCallback(this, itemGroup));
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

    public interface Listener2 {
    }
    @Override
    public boolean showsTag() {
        return true;
    }
}

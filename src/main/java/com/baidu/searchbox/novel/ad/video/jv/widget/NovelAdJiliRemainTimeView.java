/*
 * Shows a remaining-time text plus a close text and split line that can be shown or hidden
 * together, with taps on the close text passed to the static onCloseClicked. The three view fields
 * stay null until initViews looks them up. setRemainTimeText, setCloseVisible and the close
 * listener each check for null first, so calls made before initViews change nothing.
 */
package com.baidu.searchbox.novel.ad.video.jv.widget;

import app.ubc.sdk.union.context.SdkRegistry;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.baidu.searchbox.novel.common.widget.BaseNovelCustomView;
import com.example.novelaarmerge.R;

import ui.novel.theme.res.ThemeResources;

/**
 * 激励视频剩余时间控件。
 */
public class NovelAdJiliRemainTimeView extends BaseNovelCustomView {

    public TextView  remainTimeText;
    public TextView  closeText;
    public View      closeSplitLine;

    public static void onCloseClicked(NovelAdJiliRemainTimeView novelAdJiliRemainTimeView) {
    }

    public interface RemainTimeCallback {
    }

    public NovelAdJiliRemainTimeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    public int getLayoutId() {
        return R.layout.novel_view_ad_jv_remain_time;

    }

    @Override
    public boolean shouldShowContent() {
        return true;
    }

    @Override
    public void applyAttributes(AttributeSet attrs) {
        
    }

    /**
     * Both views must have been found for either one to change, so a layout that lacks one of them
     * leaves both as they are. GONE also frees their layout space, unlike INVISIBLE.
     */
    public void setCloseVisible(boolean isVisible) {
        if (closeText != null && closeSplitLine != null) {
            closeText.setVisibility(isVisible ? VISIBLE : GONE);
            closeSplitLine.setVisibility(isVisible ? VISIBLE : GONE);
        }
    }

    @Override
    public void initViews() {
        remainTimeText = (TextView) findViewById(R.id.tv_ad_remain_time);
        closeText = (TextView) findViewById(R.id.tv_ad_close);
        closeSplitLine = findViewById(R.id.tv_ad_close_split_line);
        // When the registry is enabled, the color is resolved once and applied to both texts.
        // These two lookups are used without the null checks that the setters make.
        if (SdkRegistry.isEnabled()) {
            int downloadColor = ThemeResources.getColor(context, R.color.novel_color_ffffffff);
            remainTimeText.setTextColor(downloadColor);
            closeText.setTextColor(downloadColor);
        }
    }

    @Override
    public void setupListeners() {

        // The listener is attached only when the close view was found. It hands this view, not the
        // tapped child, to the static handler.
        if (closeText != null) {
            closeText.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onCloseClicked(NovelAdJiliRemainTimeView.this);
                }
            });
        }
    }

    @Override
    public void showCurrentStatus() {

    }

    @Override
    public void onNovelReload() {

    }

    /**
     * Does nothing until initViews has assigned remainTimeText.
     */
    public void setRemainTimeText(String text) {
        if (remainTimeText != null) {
            remainTimeText.setText(text);
        }
    }

    public void bindCallback(final RemainTimeCallback callback) {

    }

    public String context;


}

/*
 * Bottom bar of a large video ad, showing an icon, a name, a title and either a download button or
 * a detail button. bindData fills the children, chooses the button by whether a download task is
 * given, stores the click holder and then calls updateTheme, which reloads the icon and sets the
 * text colours from a global SDK flag. Clicks on the view or on its icon, name and title go
 * through onClick to the holder's per-part callbacks. setListeners dereferences iconImage,
 * nameText and titleText without null checks, so those ids must exist in the layout when it runs.
 */
package com.baidu.searchbox.novel.ad.video.vv.widget.large;

import app.ubc.sdk.union.context.SdkRegistry;
import app.novel.core.ad.video.vv.widget.listener.BackgroundColorUpdater;
import app.novel.detail.info.panel.action.DownloadTask;
import novelsdk.core.business.ad.video.vv.card.listener.ReaderTtsHolder;
import app.novel.core.ad.video.vv.widget.click.handler.DownloadBtnClick;
import app.novel.core.ad.video.vv.widget.click.handler.DetailBtnClick;
import app.novel.banner.ImageLoader;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.searchbox.novel.ad.inner.widget.sub.NovelAdInnerDetailBtnView;
import com.baidu.searchbox.novel.ad.video.vv.widget.NovelAdVvBottomDetailBtnView;
import com.baidu.searchbox.novel.ad.video.vv.widget.NovelAdVvBottomDownloadBtnView;
import com.baidu.searchbox.novel.common.widget.BaseNovelCustomView;
import com.baidu.searchbox.novel.common.widget.NovelNoPaddingTextView;
import com.baidu.searchbox.noveladapter.fresco.NovelContainerImageView;
import com.example.novelaarmerge.R;

public class NovelAdVvBottomViewLarge extends BaseNovelCustomView {

    /**
     * Chooses which icon child bindData and updateTheme fill: the plain ImageView through
     * ImageLoader, or the NovelContainerImageView by URL.
     */
    public boolean useBitmapIcon;
    public ImageView iconBitmap;
    public NovelContainerImageView iconImage;
    public TextView nameText;
    public NovelNoPaddingTextView titleText;
    public NovelAdVvBottomDetailBtnView detailBtnView;
    public NovelAdVvBottomDownloadBtnView downloadBtnView;
    /**
     * Saved so that updateTheme can reload the same icon after binding.
     */
    public String iconUrl;
    /**
     * Receives click callbacks from onClick; it is null until bindData runs, and clicks then do
     * nothing.
     */
    public ReaderTtsHolder listener;

    public NovelAdVvBottomViewLarge(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Acts only on visible buttons, so the one bindData left GONE is not touched; the detail
     * button is reset, while the download button is animated.
     */
    public void resetBtnViews() {
        if(detailBtnView != null && detailBtnView.getVisibility() == View.VISIBLE) {
            detailBtnView.resetState();
        }
        if(downloadBtnView != null && downloadBtnView.getVisibility() == View.VISIBLE) {
            downloadBtnView.animateCard();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.novel_view_ad_vv_bottom_large;
    }

    @Override
    public void findViews() {
        iconBitmap = (ImageView) findViewById(R.id.iv_icon_bitmap);
        iconImage = (NovelContainerImageView) findViewById(R.id.sdv_icon);
        nameText = (TextView) findViewById(R.id.tv_name);
        titleText = (NovelNoPaddingTextView) findViewById(R.id.tv_title);
        detailBtnView = (NovelAdVvBottomDetailBtnView) findViewById(R.id.bottom_detail_btn_view);
        downloadBtnView = (NovelAdVvBottomDownloadBtnView) findViewById(R.id.bottom_download_btn_view);
    }

    @Override
    public void onViewReady() {

    }

    @Override
    public void applyAttributes(AttributeSet attrs) {

    }

    public void bindData(boolean useBitmapIcon,
                         String iconUrl,
                         String name,
                         String title,
                         DownloadTask task,
                         BackgroundColorUpdater updater,
                         ReaderTtsHolder holder,
                         NovelAdInnerDetailBtnView.ClickMarker detailClickMarker,
                         NovelAdVvBottomDownloadBtnView.BottomBtnMarker downloadBtnMarker) {
        this.useBitmapIcon = useBitmapIcon;
        this.iconUrl = iconUrl;
        // In bitmap mode the URL is passed on even when empty; the other mode skips an empty or
        // null URL and leaves that icon's visibility unchanged.
        if(useBitmapIcon) {
            if(iconBitmap != null) {
                ImageLoader.displayImage(iconBitmap, iconUrl);
                iconBitmap.setVisibility(View.VISIBLE);
            }
        } else if(iconImage != null && !TextUtils.isEmpty(iconUrl)) {
            iconImage.setImageUrl(iconUrl);
            iconImage.setVisibility(View.VISIBLE);
        }
        if(nameText != null) {
            nameText.setText(name);
        }
        if(titleText != null) {
            titleText.setTextNoPadding(title);
        }
        // a download task shows the download button, otherwise the detail button
        if(detailBtnView != null && task != null) {
            detailBtnView.setVisibility(View.GONE);
        }
        if(downloadBtnView != null && task == null) {
            downloadBtnView.setVisibility(View.GONE);
        }
        // Example: with a task, the detail button is hidden and the download button gets the task
        // as its listener, the task is started, and the click callback and marker are set before
        // the button is shown; with a null task, the download button is hidden and the detail
        // button gets the click handler and marker instead.
        if(task != null) {
            if(downloadBtnView != null) {
                downloadBtnView.setDownloadListener(task);
                // The task is started only here, so when downloadBtnView is null a given task is
                // never started.
                task.start();
                downloadBtnView.setCallback(new DownloadBtnClick(this, updater));
                downloadBtnView.setBtnMarker(downloadBtnMarker);
                downloadBtnView.setVisibility(View.VISIBLE);
            }
        } else if(detailBtnView != null) {
            detailBtnView.setOnClickListener(new DetailBtnClick(this, updater));
            detailBtnView.bindMarker(detailClickMarker);
            detailBtnView.setVisibility(View.VISIBLE);
        }
        // The holder replaces any earlier one, and the view is made visible only after all
        // children are bound and coloured.
        this.listener = holder;
        updateTheme();
        setVisibility(View.VISIBLE);
    }

    @Override
    public void setListeners() {
        // The view itself and three of its children all route to onClick; the buttons are not
        // registered here because bindData gives them their own handlers.
        setOnClickListener(this);
        iconImage.setOnClickListener(this);
        nameText.setOnClickListener(this);
        titleText.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Dispatch compares identity against the cached children; any other view, including this
        // one, falls through to onOtherClick, and each branch skips the call when no holder is
        // bound.
        if(v == null) {
            return;
        }
        if(v == iconImage) {
            if(listener != null) {
                listener.onIconClick();
            }
        } else if(v == nameText) {
            if(listener != null) {
                listener.onNameClick();
            }
        } else if(v == titleText) {
            if(listener != null) {
                listener.onTitleClick();
            }
        } else {
            if(listener != null) {
                listener.onOtherClick();
            }
        }
    }

    @Override
    public boolean supportsTheme() {
        return true;
    }

    @Override
    public void updateTheme() {
        // When the SDK flag is true, the name is grey 0x999999 and the title is white at alpha
        // 0x7F; when it is false, both are opaque white.
        boolean enabled = SdkRegistry.isEnabled();
        // Repeats bindData's icon step, so each theme update reloads the icon from iconUrl.
        if(useBitmapIcon) {
            if(iconBitmap != null) {
                ImageLoader.displayImage(iconBitmap, iconUrl);
                iconBitmap.setVisibility(View.VISIBLE);
            }
        } else if(iconImage != null && !TextUtils.isEmpty(iconUrl)) {
            iconImage.setImageUrl(iconUrl);
            iconImage.setVisibility(View.VISIBLE);
        }
        if(nameText != null) {
            nameText.setTextColor(enabled ? 0xFF999999 : 0xFFFFFFFF);
        }
        if(titleText != null) {
            titleText.setTextColor(enabled ? 0x7FFFFFFF : 0xFFFFFFFF);
        }
    }
}

/*
 * Builds the large rounded ad card shown over a video: it inflates its layout, finds its child
 * views, and then waits for bindData to fill in the icon, name and title and to pick one bottom
 * button. Clicks on the icon, name, title or card body go to the ReaderTtsHolder passed to
 * bindData. The close icon hides the card and animates the owning mask layer's content.
 * updateTheme recolors the views for day or night and runs at the end of bindData.
 */
package com.baidu.searchbox.novel.ad.video.vv.widget.large;

import app.ubc.sdk.union.context.SdkRegistry;
import novelsdk.core.business.ad.video.vv.card.listener.ReaderTtsHolder;
import novelsdk.core.business.ad.video.vv.card.widget.click.DetailBtnClickListener;
import novelsdk.core.business.ad.video.vv.card.widget.click.DownloadBtnClickListener;
import app.novel.detail.info.panel.action.DownloadTask;
import novelsdk.core.business.ad.support.util.ViewAnimUtils;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.searchbox.novel.ad.inner.widget.sub.NovelAdInnerDetailBtnView;
import com.baidu.searchbox.novel.ad.video.vv.widget.NovelAdVvBottomDetailBtnView;
import com.baidu.searchbox.novel.ad.video.vv.widget.NovelAdVvBottomDownloadBtnView;
import com.baidu.searchbox.novel.common.ui.cardview.RelativeCardView;
import com.baidu.searchbox.novel.common.widget.BaseNovelCustomView;
import com.baidu.searchbox.novel.common.widget.NovelNoPaddingTextView;
import com.baidu.searchbox.noveladapter.fresco.NovelContainerImageView;
import com.example.novelaarmerge.R;

public class NovelAdVvCardViewLarge extends BaseNovelCustomView {

    public RelativeCardView rootLayout;
    public NovelContainerImageView iconView;
    public TextView nameView;
    public NovelNoPaddingTextView titleView;
    public NovelAdVvBottomDownloadBtnView contentView;
    public NovelAdVvBottomDetailBtnView detailBtnView;

    /**
     * Icon URL kept by bindData so that updateTheme can reload the icon; while it is null or
     * empty, the icon is left untouched.
     */
    public String imageUrl;

    public ImageView closeView;

    /**
     * Receives every click event; it stays null until bindData, so clicks before binding are
     * dropped.
     */
    public ReaderTtsHolder detailIcon;
    public AdCallback callback;

    public NovelAdVvCardViewLarge(Context context, AttributeSet attr) {
        super(context, attr);
    }

    @Override
    public void initViews() {
        rootLayout = (RelativeCardView) findViewById(R.id.root_layout);
        iconView = (NovelContainerImageView) findViewById(R.id.sdv_icon);
        nameView = (TextView) findViewById(R.id.tv_name);
        titleView = (NovelNoPaddingTextView) findViewById(R.id.tv_title);
        detailBtnView = (NovelAdVvBottomDetailBtnView) findViewById(R.id.card_detail_btn_view);
        if (detailBtnView != null) {
            detailBtnView.init();
        }
        contentView = (NovelAdVvBottomDownloadBtnView) findViewById(R.id.card_download_btn_view);
        if (contentView != null) {
            contentView.markPending();
        }
        closeView = (ImageView) findViewById(R.id.iv_close);
    }

    @Override
    public void prepare() {

    }

    @Override
    public void initAttrs(AttributeSet attr) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.novel_view_ad_vv_card_large;
    }

    @Override
    public boolean isRoundedCard() {
        return true;
    }

    @Override
    public void updateTheme() {
        // This one flag picks the night or day value for each color and for the close drawable
        // below.
        boolean nightMode = SdkRegistry.isEnabled();
        // Reloads the icon from the stored URL so that a theme pass keeps it shown.
        if (iconView != null && !TextUtils.isEmpty(imageUrl)) {
            iconView.setImageUrl(imageUrl);
        }
        if (rootLayout != null) {
            rootLayout.setCardBackgroundColor(nightMode ? 0xFF222222 : 0xFFFFFFFF);
        }
        if (nameView != null) {
            nameView.setTextColor(nightMode ? 0xFF666666 : 0xFF000000);
        }
        if (titleView != null) {
            titleView.setTextColor(nightMode ? 0xFF444444 : 0xFF333333);
        }
        if (closeView != null) {
            closeView.setImageResource(nightMode ? R.drawable.novel_ic_video_card_close_icon_night
                    : R.drawable.novel_ic_video_card_close_icon_day);
        }
    }

    @Override
    public void setListeners() {
        // None of these views is null-checked, so initViews must have found all of them. Taps on
        // the card outside these children reach onClick as the card itself.
        this.setOnClickListener(this);
        iconView.setOnClickListener(this);
        nameView.setOnClickListener(this);
        titleView.setOnClickListener(this);
        closeView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == null) {
            return;
        }
        if (v == iconView) {
            if (detailIcon != null) {
                detailIcon.onIconClick();
            }
        } else if (v == nameView) {
            if (detailIcon != null) {
                detailIcon.onNameClick();
            }
        } else if (v == titleView) {
            if (detailIcon != null) {
                detailIcon.onTitleClick();
            }
        } else if (v == closeView) {
            // The card is hidden first. With no callback, only the hide and the cardclose event
            // happen and no animation runs.
            setVisibility(GONE);
            if (detailIcon != null) {
                detailIcon.onAdEvent("cardclose");
            }
            if (callback != null) {
                // the callback belongs to the owning mask layer view, which is animated in
                ViewAnimUtils.startAnimation(NovelAdVvMaskLayerViewLarge.getContentView(callback.getOwner()), 0, 1, 750);
            }
        } else {
            // click card view
            if (detailIcon != null) {
                detailIcon.onCardClick();
            }
        }
    }

    public void bindData(String iconUrl, String name, String title,
                         DownloadTask downloadTask,
                         ReaderTtsHolder detailIcon,
                         NovelAdInnerDetailBtnView.DetailMarker detailMarker,
                         NovelAdVvBottomDownloadBtnView.BottomBtnMarker bottomMarker,
                         AdCallback callback
    ) {
        imageUrl = iconUrl;
        if (iconView != null && !TextUtils.isEmpty(iconUrl)) {
            iconView.setImageUrl(iconUrl);
        }
        if (nameView != null) {
            nameView.setText(name);
        }
        if (titleView != null) {
            titleView.setTextNoPadding(title);
        }
        // bottom view
        View bottomBtnView = null;
        // A download task takes precedence: with one, only the download button is set up, even if
        // that view was not found, and the detail button is left as it is. The detail button is
        // used only when there is no task.
        if (downloadTask != null) {
            if (contentView != null) {
                bottomBtnView = contentView;
                // 底层按钮
                contentView.setDownloadListener(downloadTask);
                downloadTask.refreshStatus();
                // The click handler is built from the parameter, because the detailIcon field is
                // assigned only further down.
                contentView.setCallback(new DownloadBtnClickListener(this, detailIcon));
                contentView.bindMarker(bottomMarker);
                contentView.updateTheme();
            }
        } else if (detailBtnView != null) {
            bottomBtnView = detailBtnView;
            // 详情按钮
            detailBtnView.setOnClickListener(new DetailBtnClickListener(this, detailIcon));
            detailBtnView.bindDetail(detailMarker);
            detailBtnView.updateTheme();
        }
        // Only the chosen button is made visible here; the other keeps whatever visibility it
        // already had.
        if (bottomBtnView != null) {
            bottomBtnView.setVisibility(VISIBLE);
        }
        this.detailIcon = detailIcon;
        this.callback = callback;
        // Runs after imageUrl is stored, so the icon is loaded again here and the colors match the
        // current mode.
        updateTheme();
        // show up
        this.setVisibility(VISIBLE);
    }

    public interface AdCallback {
        /** The mask layer the card belongs to. */
        default NovelAdVvMaskLayerViewLarge getOwner() {
            return null;
        }
    }


}

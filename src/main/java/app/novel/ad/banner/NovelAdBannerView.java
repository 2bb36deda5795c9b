/*
 * Shows a banner picture loaded from the contentView URL, centered in the image container of the
 * inflated layout, with a close icon. initViews finds the root, the image container and the close
 * icon. bindListeners gives the close icon a secondary click handler and the whole view a primary
 * one. refreshView rebuilds the picture, themes the close icon and paints the root with the reader
 * theme color.
 */
package app.novel.ad.banner;

import app.novel.reader.ui.ad.view.banner.BannerPrimaryClickListener;
import app.novel.reader.ui.ad.view.banner.BannerSecondaryClickListener;
import app.novel.ad.banner.NovelAdBannerView;
import app.novel.util.NovelUtils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.baidu.searchbox.noveladapter.fresco.NovelContainerImageView;
import com.example.novelaarmerge.R;

import app.novel.ad.BuildConfig;
import app.novel.core.ad.reader.BaseReaderAdView;
import app.novel.util.ResourceUtils2;
import bridge.impl.AppContextHolder;
import app.ubc.sdk.union.context.NightModeHelper;
import app.novel.reader.NovelAdHelper;

/**
 * 通栏型：固定样式图片
 */
@SuppressLint("ViewConstructor")
public class NovelAdBannerView extends BaseReaderAdView {

    public RelativeLayout rootLayout;

    public NovelContainerImageView bannerImage;

    public RelativeLayout infoContainer;

    /**
     * URL of the banner picture. When it is empty or null, no image is built.
     */
    public String contentView;

    public ImageView discountContainer;

    /**
     * Action listener from the constructor, returned by the static getBannerActionListener.
     */
    public BannerActionListener discountView;

    public NovelAdBannerView(boolean haveCloseBtn, String contentView, BannerActionListener discountView) {
        super(AppContextHolder.NovelSdk.getContext(), null, haveCloseBtn);
        this.contentView = contentView;
        this.discountView = discountView;

        // If initViews has not yet set infoContainer, this call does nothing and the picture waits
        // for a later refreshView.
        updateContentImage();
    }

    public static BannerActionListener getBannerActionListener(NovelAdBannerView view) {
        return view.discountView;
    }

    @Override
    public void bindListeners() {
        // The close icon may be absent from the layout, so it only gets a listener when it was
        // found.
        if (discountContainer != null) {
            discountContainer.setOnClickListener(new BannerSecondaryClickListener(this));
        }
        // 点击图片
        setOnClickListener(new BannerPrimaryClickListener(this));
    }

    public final void updateContentImage() {
        if (TextUtils.isEmpty(contentView) || infoContainer == null) {
            return;
        }

        Context context = AppContextHolder.NovelSdk.getContext();

        // A fresh image view is made on every call, and the removeAllViews below leaves the
        // container holding just this one.
        bannerImage = new NovelContainerImageView(context);
        // Uses the shorter screen side, so the width is the same in either orientation. For
        // example, a 1080x2340 display gives 1080.
        int width = Math.min(AppContextHolder.NovelSdk.getContext().getResources().getDisplayMetrics().heightPixels,
                AppContextHolder.NovelSdk.getContext().getResources().getDisplayMetrics().widthPixels);
        int height = context.getResources().getDimensionPixelOffset(R.dimen.novel_dimens_50dp);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width,
                height);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        bannerImage.setLayoutParams(params);
        bannerImage.setImageUrl(contentView);

        infoContainer.removeAllViews();
        infoContainer.addView(bannerImage, params);
    }

    @Override
    public boolean isBannerClickable() {
        return true;
    }

    @Override
    public void refreshView() {
        updateContentImage();

        // Tints the close icon only in the mode where updateCloseVisibility shows it, and picks
        // the night drawable when night mode is on.
        if (BuildConfig.NovelUtils.isMode1Active(mode1) && discountContainer != null) {
            discountContainer.setImageResource(NightModeHelper.SdkRegistry.isEnabled() ? R.drawable.novel_ad_bottom_banner_close_night
                    : R.drawable.novel_ad_bottom_banner_close);
        }

        // background color
        if (rootLayout != null) {
            int color = NovelAdHelper.getReaderThemeColor(AppContextHolder.NovelSdk.getContext());
            rootLayout.setBackgroundColor(color);
        }
    }

    /**
     * Attributes are ignored; the picture URL and the listener come from constructor arguments.
     */
    @Override
    public void applyAttributes(AttributeSet attrs) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.novel_view_ad_banner_pic;
    }

    @Override
    public void initViews() {
        // The layout from getLayoutId must hold these three ids, and rl_image_layout must be a
        // RelativeLayout or the cast fails.
        rootLayout = this.findViewById(R.id.rl_root_layout);
        infoContainer = (RelativeLayout) this.findViewById(R.id.rl_image_layout);
        discountContainer = (ImageView) this.findViewById(R.id.iv_banner_close);
    }

    @Override
    public void updateCloseVisibility() {
        // This uses the same isMode1Active(mode1) check as refreshView, so the icon is
        // shown exactly when it gets themed.
        discountContainer.setVisibility(BuildConfig.NovelUtils.isMode1Active(mode1) ?
                VISIBLE : GONE);
    }


    public app.novel.banner.AdCallback listener;

    /**
     * Static accessor for the listener field, which stays null unless some code assigns it.
     */
    public static app.novel.banner.AdCallback getListener(NovelAdBannerView inst) {
        return inst.listener;
    }


}

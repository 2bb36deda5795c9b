/*
 * Renders a reader banner ad. initViews looks up the child views by id, the setters plus
 * bindAppInfo and bindDownload fill them, and applyTheme and refreshColors color them for day or
 * night. setBannerImage remembers the last URL and its is169 flag so that applyTheme can restore
 * the placeholder and the image after a theme change. Clicks on the registered child views go
 * through onClick to one Listener, while the download button gets its own handler from
 * bindDownload. Attaching to a window registers the view on the BusFactory bus and with EventBus
 * for AdConfig2 events, and detaching unregisters it from the BusFactory bus.
 */
package app.novel.ad.banner;


import com.baidu.searchbox.novel.ad.video.jv.widget.DownloadStateListener;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.novel.detail.info.panel.action.AppInfoBinder;
import app.novel.detail.info.panel.action.DownloadTask;
import app.novel.util.ResourceUtils;
import app.novel.ad.view.tracking.event.EventBus;
import app.novel.core.ad.reader.BaseReaderAdView;
import bridge.impl.AppContextHolder;
import app.bus.dispatch.BusFactory;
import app.novel.model.AdConfig2;
import app.novel.reader.NovelAdHelper;
import app.discovery.novel.listener.NovelLogger;

import com.baidu.searchbox.discovery.novel.video.view.NovelRatingStarView;
import com.baidu.searchbox.novel.common.widget.NovelDownloadBtnDefaultView;
import com.baidu.searchbox.noveladapter.fresco.NovelContainerImageView;
import com.example.novelaarmerge.R;

@SuppressLint("ViewConstructor")
public class BaseBannerView extends BaseReaderAdView {

    /**
     * The three containers are filled by initViews. mContainer2 is the banner layout and the click
     * target for the whole banner, mContainer1 is the separate background view, and mContainer is
     * the mask layer.
     */
    public View mContainer;
    public View mContainer1;
    public View mContainer2;

    public NovelContainerImageView mBannerImage;
    public TextView mBannerTips;
    public TextView mBannerDesc;
    public TextView mSignTextView;
    /**
     * Any of these views can be null when the inflated layout lacks its id, which is why most uses
     * check for null first.
     */
    public NovelDownloadBtnDefaultView mDownloadView;    // 下载状态相关
    public ImageView mCloseImageView;
    public TextView mDownloadIcon; // 广告Icon
    public NovelRatingStarView mRatingStarView;
    public TextView mRatingView;
    public TextView mVersionView;
    public TextView mPrivacyView;
    public TextView mPermissionView;

    public Listener mListener;
    /**
     * Kept even when the image is not shown, so that applyTheme can reload the last requested URL
     * later.
     */
    public String mPendingImageUrl;

    /**
     * Each click callback matches one child view in onClick, except onDownloadClick, which
     * bindDownload wires to the download button when there is no task.
     */
    public interface Listener {
        void onAdShow();
        void onCloseClick();
        void onImageClick();
        void onBannerClick();
        void onDownloadClick();
        void onNameClick();
        void onDescClick();
    }

    public BaseBannerView(Context context, AttributeSet attrs, boolean isNightMode) {
        super(context, attrs, isNightMode);
    }

    /**
     * The setters return this so that calls can be chained; a missing view makes the call do
     * nothing.
     */
    public BaseBannerView setAdName(String name) {
        if (null != mBannerTips) {
            mBannerTips.setText(name);
        }

        return this;
    }

    public BaseBannerView setDescText(String intro) {
        if (null != mBannerDesc) {
            mBannerDesc.setText(intro);
        }

        return this;
    }

    public BaseBannerView setListener(Listener listener) {
        mListener = listener;

        return this;
    }
    public AppInfoBinder mBinder;
    /**
     * Last is169 value passed to setBannerImage, reused by applyTheme to pick the same placeholder
     * shape.
     */
    public boolean mIs169;

    /**
     * With an available binder, the app name, developer, version, privacy and permission views are
     * filled by the binder, the download icon replaces the sign text, and the rating views are
     * hidden again right after binding. Otherwise the app-info links and icon are hidden and the
     * sign text is shown. The binder is stored in either case, including null.
     */
    public void bindAppInfo(AppInfoBinder binder) {
        mBinder = binder;
        if (binder != null && binder.isAvailable()) {
            if (mDownloadIcon != null) {
                mDownloadIcon.setVisibility(View.VISIBLE);
            }
            if (mSignTextView != null) {
                mSignTextView.setVisibility(View.GONE);
            }
            mBinder.bindName(mBannerTips);
            mBinder.bindRating(mRatingStarView, mRatingView);
            mBinder.bindVersion(mVersionView);
            mBinder.bindDeveloper(mBannerDesc);
            mBinder.bindPrivacyLink(mPrivacyView);
            mBinder.bindPermissionLink(mPermissionView);
            mRatingStarView.setVisibility(View.GONE);
            mRatingView.setVisibility(View.GONE);
            // Resets the text colors to the resource colors after binding. Until applyTheme runs
            // again, these replace the day or night values that applyTheme set.
            refreshColors();
        } else {

            mPrivacyView.setVisibility(View.GONE);
            mPermissionView.setVisibility(View.GONE);
            if (mDownloadIcon != null) {
                mDownloadIcon.setVisibility(View.GONE);
            }
            if (mSignTextView != null) {
                mSignTextView.setVisibility(View.VISIBLE);
            }

        }
    }

    /**
     * The URL and flag are saved before the early return, so a later applyTheme can still use them
     * once the image view exists.
     */
    public BaseBannerView setBannerImage(String url, boolean is169) {
        mPendingImageUrl = url;
        mIs169 = is169;
        if (shouldHideImage() || null == mBannerImage) {
            return this;
        }
        int resId = getPlaceholderRes(is169);
        // A zero id means no placeholder, so the current background is left as it is.
        if (resId != 0) {
            mBannerImage.setBackgroundResource(resId);
        }
        // An empty or null URL keeps only the placeholder background.
        if (!TextUtils.isEmpty(url)) {
            mBannerImage.setImageUrl(url);
        }

        return this;
    }

    /**
     * With a task, the button is put in its download state and notifyStatus is called so that it
     * shows the task's current status at once. With no task, the button shows its plain state and
     * a click is forwarded to Listener.onDownloadClick.
     */
    public BaseBannerView bindDownload(DownloadTask downloadTask) {
        if (mDownloadView != null) {
            if (downloadTask != null) {
                mDownloadView.setDownloadState(true, false, downloadTask);
                downloadTask.notifyStatus();
                mDownloadView.setDownloadStateListener(new NovelDownloadBtnDefaultView.DownloadStateListener() {
                });
            } else {
                mDownloadView.setDownloadState(false, false, null);
                mDownloadView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mListener != null) {
                            mListener.onDownloadClick();
                        }
                    }
                });
            }
        }
        return this;
    }

    /**
     * A failure to register on the BusFactory bus is only logged, so attaching still goes on to
     * the EventBus registration for AdConfig2 with a BannerEventHandler.
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        try {
            BusFactory.getBus().register(this);
        } catch (Exception e) {
            NovelLogger.logError(e.toString());
        }
        EventBus.register(this, AdConfig2.class, new BannerEventHandler(this));
    }

    @Override
    public void registerEvents() {
        EventBus.register(this, AdConfig2.class, new BannerEventHandler(this));
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        BusFactory.getBus().unregister(this);
    }

    /**
     * Dispatch is by view identity. A view that is not one of the five registered here, such as
     * the download button, gets no callback from this method, and nothing happens when no listener
     * is set.
     */
    @Override
    public void onClick(View v) {
        if (v == mContainer2) {
            if (mListener != null) {
                mListener.onBannerClick();
            }
        } else if (v == mBannerImage) {
            if (mListener != null) {
                mListener.onImageClick();
            }
        } else if (v == mBannerTips) {
            if (mListener != null) {
                mListener.onNameClick();
            }
        } else if (v == mBannerDesc) {
            if (mListener != null) {
                mListener.onDescClick();
            }
        } else if (v == mCloseImageView) {
            if (mListener != null) {
                mListener.onCloseClick();
            }
        }
    }

    /**
     * Picks one of four placeholder drawables from the shape flag and the current night mode. For
     * example, is169 false at night gives the pic_32 night image.
     */
    public int getPlaceholderRes(boolean is169) {
        boolean isNightMode = isNightMode();
        if (is169) {
            return isNightMode ? R.drawable.novel_ic_bottom_banner_pic_169_placeholder_img_night
                    : R.drawable.novel_ic_bottom_banner_pic_169_placeholder_img_day;
        } else {
            return isNightMode ? R.drawable.novel_ic_bottom_banner_pic_32_placeholder_img_night
                    : R.drawable.novel_ic_bottom_banner_pic_32_placeholder_img_day;
        }
    }

    /**
     * Returns false in this class, so setBannerImage and applyTheme draw the image whenever
     * mBannerImage exists.
     */
    public boolean shouldHideImage() {
        return false;
    }

    @Override
    public int getViewType() {
        return 0;
    }

    @Override
    public boolean isSupportNightMode() {
        return false;
    }

    @Override
    public void onInitAttrs(AttributeSet attrs) {

    }

    /**
     * Views are looked up before refreshColors runs, since refreshColors skips any field that is
     * still null.
     */
    @Override
    public void initViews() {
        mContainer2 = findViewById(R.id.ad_banner_view_layout);
        mContainer1 = findViewById(R.id.v_bg);
        mContainer = findViewById(R.id.v_mask);

        mBannerImage = (NovelContainerImageView) findViewById(R.id.ad_banner_pic);
        mBannerTips  = (TextView) findViewById(R.id.ad_name);
        mBannerDesc = (TextView) findViewById(R.id.ad_banner_desc);
        mSignTextView = (TextView) findViewById(R.id.ad_sign);
        mDownloadView = (NovelDownloadBtnDefaultView) findViewById(R.id.novel_btn);
        mCloseImageView = (ImageView) findViewById(R.id.iv_banner_close);
        mDownloadIcon = (TextView) findViewById(R.id.novel_ad_banner_download_icon);
        mRatingStarView = (NovelRatingStarView) findViewById(R.id.ad_banner_nrs_grade_star);
        mRatingView = (TextView) findViewById(R.id.ad_banner_tv_grade_info);
        mVersionView = (TextView) findViewById(R.id.ad_banner_tv_version);
        mPrivacyView = (TextView) findViewById(R.id.ad_banner_tv_privacy);
        mPermissionView = (TextView) findViewById(R.id.ad_banner_tv_permission);

        refreshColors();
    }

    @Override
    public void setClickListeners() {
        if (null != mContainer2) {
            mContainer2.setOnClickListener(this);
        }

        if (mBannerImage != null) {
            mBannerImage.setOnClickListener(this);
        }

        if (null != mBannerTips) {
            mBannerTips.setOnClickListener(this);
        }

        if (null != mBannerDesc) {
            mBannerDesc.setOnClickListener(this);
        }

        if (null != mCloseImageView) {
            mCloseImageView.setOnClickListener(this);
        }
    }

    /**
     * refreshColors runs first, and the hard-coded day or night colors below then overwrite
     * several of its values. The rating text keeps the resource color because nothing here sets
     * it. The reader theme color is read once and used for both background views.
     */
    @Override
    public void applyTheme() {
        boolean isNightMode = isNightMode();
        refreshColors();
        int cachedColor = NovelAdHelper.getReaderThemeColor(getContext());
        if (null != mDownloadIcon) {
            mDownloadIcon.setTextColor(isNightMode ? 0xFF666666 : 0xDAFFFFFF);
        }

        // mContainer1 is first made visible with the theme color. It ends up invisible whenever
        // mContainer2 exists, because that layout then paints the same color itself.
        if (mContainer1 != null) {
            mContainer1.setVisibility(View.VISIBLE);
            mContainer1.setBackgroundColor(cachedColor);
        }

        if (null != mContainer) {
            mContainer.setBackgroundColor(isNightMode ? 0x0DFFFFFF : 0x0D000000);
        }

        // the layout takes over the background, so the separate background view is hidden
        if (null != mContainer2) {
            mContainer2.setBackgroundColor(cachedColor);
            if (mContainer1 != null) {
                mContainer1.setVisibility(View.INVISIBLE);
            }
        }

        // Reapplies the placeholder for the saved is169 flag and reloads the saved URL, so the day
        // or night placeholder matches the new mode.
        if (!shouldHideImage() && null != mBannerImage) {
            int resId = getPlaceholderRes(mIs169);
            if (resId != 0) {
                mBannerImage.setBackgroundResource(resId);
            }

            if (!TextUtils.isEmpty(mPendingImageUrl)) {
                mBannerImage.setImageUrl(mPendingImageUrl);
            }
        }

        // In night mode the name uses 0xFF666666 and the secondary texts use Color.DKGRAY. By day
        // the name is black and the secondary texts use the translucent black 0x66000000.
        if (null != mBannerTips) {
            mBannerTips.setTextColor(isNightMode ? 0xFF666666 : Color.BLACK);
        }


        if (null != mBannerDesc) {
            mBannerDesc.setTextColor(isNightMode ? Color.DKGRAY : 0x66000000);
        }

        if (null != mVersionView) {
            mVersionView.setTextColor(isNightMode ? Color.DKGRAY : 0x66000000);
        }

        if (null != mPrivacyView) {
            mPrivacyView.setTextColor(isNightMode ? Color.DKGRAY : 0x66000000);
        }

        if (null != mPermissionView) {
            mPermissionView.setTextColor(isNightMode ? Color.DKGRAY : 0x66000000);
        }


        if (null != mSignTextView) {
            mSignTextView.setTextColor(isNightMode ? Color.DKGRAY : 0x66000000);
        }

        // The close icon swaps between night and day drawables rather than being tinted.
        if (null != mCloseImageView) {
            mCloseImageView.setImageResource(isNightMode ?
                    R.drawable.novel_ad_bottom_banner_close_night : R.drawable.novel_ad_bottom_banner_close);
        }
    }

    /**
     * Applies colors and drawables from resources rather than from the night flag. It is called
     * from initViews, bindAppInfo and applyTheme, and checks each view for null because initViews
     * may leave some unset.
     */
    public final void refreshColors() {
            if (null != mDownloadIcon) {
                mDownloadIcon.setTextColor(ResourceUtils.getColor(R.color.NC163));
                Drawable drawable = ResourceUtils.loadDrawable(R.drawable.novel_ad_banner_download_icon_bg);
                mDownloadIcon.setBackground(drawable);
            }

            if (mBannerTips != null) {
                mBannerTips.setTextColor(ResourceUtils.getColor(R.color.NC50));
            }
            if (mRatingStarView != null) {
                // Both star drawables are loaded again on every call and given to the rating view,
                // so the stars follow the current resources.
                Drawable fullStar = ResourceUtils.loadDrawable(R.drawable.novel_ic_ad_inner_download_star_color);
                Drawable emptyStar = ResourceUtils.loadDrawable(R.drawable.novel_ic_ad_inner_download_star_gray);
                mRatingStarView.setFullStarDrawable(fullStar);
                mRatingStarView.setEmptyStarDrawable(emptyStar);
            }
            if (mRatingView != null) {
                mRatingView.setTextColor(ResourceUtils.getColor(R.color.NC51));
            }
            if (mVersionView != null) {
                mVersionView.setTextColor(ResourceUtils.getColor(R.color.NC51));
            }
            if (mBannerDesc != null) {
                mBannerDesc.setTextColor(ResourceUtils.getColor(R.color.NC51));
            }
            if (mPrivacyView != null) {
                mPrivacyView.setTextColor(ResourceUtils.getColor(R.color.NC51));
            }
            if (mPermissionView != null) {
                mPermissionView.setTextColor(ResourceUtils.getColor(R.color.NC51));
            }
    }

    @Override
    public void refreshView() {
    }
}

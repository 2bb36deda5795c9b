/*
 * Runs a full-screen reward video ad: a player in a container, a cover image, and a bottom card
 * with icon, title, rating, comment count, description or app details, and a call-to-action
 * button. The host builds the view with an Activity, then calls setAdData, which starts playback,
 * reports the show and fills the card; setRewardId, setSourcePage and setCloseTips pass extra
 * values to the view and the player. An upward swipe calls handleAdClick directly, and each card
 * part gets a listener object that holds this view. handleClose either finishes the Activity at
 * once, storing reward times for some ad types, or pauses the video and asks for confirmation in a
 * dialog.
 */
package com.baidu.searchbox.novel.ad.video.jv.widget;

import com.baidu.searchbox.novel.ad.video.jv.widget.NovelAdJiliVideoView;
import app.core.image.loader.bitmap.ImageLoader;
import novel.ad.core.media.video.model.VideoModel;
import app.ubc.sdk.union.context.SdkRegistry;
import novel.sdk.core.ad.stat.helper.AdStatHelper;
import app.novel.detail.info.panel.action.AppInfoBinder;
import app.novel.util.NovelUtils;
import app.novel.ad.view.tracking.event.EventTracker;
import novel.sdk.core.ad.feed.view.video.click.AdButtonClickListener;
import novel.sdk.core.ad.feed.view.video.click.AdCardHolder;
import novel.sdk.core.ad.feed.view.video.click.AdHotAreaClickListener;
import novel.sdk.core.ad.feed.view.video.click.AdHotspotClickListener;
import novel.sdk.core.ad.feed.view.video.click.AdRewardSession;
import novel.sdk.core.ad.feed.view.video.click.AsyncTasks;
import novel.sdk.core.ad.feed.view.video.click.DownloadClickListener;
import app.novel.ad.reader.view.video.click.listener.BannerAdContainerView;
import app.novel.ad.reader.view.video.click.listener.BannerPrimaryClickListener;
import app.novel.ad.reader.view.video.click.listener.BannerSecondaryClickListener;
import app.novel.ad.reader.view.video.click.listener.ReaderTtsHolder;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.discovery.novel.listener.NovelLog;
import novel.ad.request.AdInfo;
import novel.ad.request.JiliVideoPlayer;
import novel.ad.request.NovelVideoInfo;
import app.reader.chapter.ReaderState;
import novel.sdk.core.ad.download.app.callback.AdDownloadState;
import app.reader.stat.AdActionType;
import app.reader.stat.AdPageType;
import app.model.data.LegalRewardInfo;
import app.model.data.MultiRoleInfo;
import app.update.HandlerRegistry;
import app.update.NovelAdCenter;
import app.tts.config.PrefsManager;
import app.novel.lib.tracking.als.type.AdClickType;
import app.novel.stat.ad.type.AdStatus;
import app.novel.reader.NovelPrefs;
import app.novel.detail.runtime.host.bridge.NovelRuntime;
import com.baidu.searchbox.discovery.novel.video.view.NovelRatingStarView;
import com.airbnb.lottie.LottieAnimationView;
import com.baidu.searchbox.noveladapter.browser.NovelNetworkErrorView;
import com.baidu.searchbox.noveladapter.fresco.NovelContainerImageView;
import com.baidu.searchbox.noveladapter.videoplayer.NovelBaseVideoPlayer;
import com.example.novelaarmerge.R;

import java.text.DecimalFormat;
import java.util.List;

import bridge.impl.AppContextHolder;

/**
 * Reward (jili) ad video view.
 *
 * <p>Integrates JiliVideoPlayer for video playback, NovelAdJiliVideoDownloadBtnView
 * for CTA buttons, and NovelContainerImageView for ad icon display.
 * Manages ad video lifecycle: play, pause, close, reward, and click handling.</p>
 */
public class NovelAdJiliVideoView extends RelativeLayout {

    /** A pay page's reward video (source 1000) was watched to its end: its page reports the reward. */
    public static class AdEventHolder {
    }

    /**
     * Set on the first onResume that has ad data, so the show events for the ad's type are tracked
     * once per view and not on every resume.
     */
    public boolean impressionReported;
    /**
     * The ad being shown; it is null until setAdData, and most methods return early or skip steps
     * while it is null. Its duration field picks the ad kind: "check" ads open a target on click,
     * and "download" ads show a rating and a download button.
     */
    public AdInfo adData;
    /**
     * Handed to the player by setRewardId and sent with each RewardEvent; it stays null unless a
     * non-empty id is set.
     */
    public String rewardId;
    /**
     * When false, handleClose ignores every close that is not manual.
     */
    public boolean closeOnDismiss;
    /**
     * Created in initViews and set to null by releasePlayer or releasePlayerSafely; callers check
     * for null, except releasePlayer, which needs a live player.
     */
    public JiliVideoPlayer videoPlayer;
    public NovelContainerImageView bgImageView;
    public FrameLayout videoContainer;
    public NovelNetworkErrorView errorView;
    public LottieAnimationView guideView;
    public Context context;

    /**
     * Page the ad was opened from; only a non-empty value is stored, and it goes to the player and
     * to the close report.
     */
    public String sourcePage;

    public void setCloseOnDismiss(boolean closeOnDismiss) {
        this.closeOnDismiss = closeOnDismiss;
    }
    /**
     * Raw screen coordinates of the last ACTION_DOWN, compared with the ACTION_UP position to
     * detect an upward swipe.
     */
    public int touchDownX;
    public int touchDownY;
    /**
     * When true, handleClose exits without the confirm dialog, and a type-1000 ad posts
     * AdEventHolder.
     */
    public boolean tipsShown = false;
    /**
     * Bottom ad card, looked up in bindAdViews, so it stays null until ad data is bound; onResume
     * tracks its show only when it is visible.
     */
    public ConstraintLayout bottomDialogLayout;
    /**
     * Confirm dialog built by showCloseTipsDialog. While it is showing, onResume does not resume
     * the video, and handleClose dismisses and clears it on exit.
     */
    public Dialog closeDialog;
    /**
     * Dialog text for types 2000 and 3000; it starts as a string resource and is replaced only by
     * a non-empty setCloseTips value.
     */
    public String closeTips;

    /**
     * Call-to-action button, found in bindAdViews; it is null before that.
     */
    public NovelAdJiliVideoDownloadBtnView downloadButton;

    /**
     * Posted when the user leaves through the dialog's close button.
     */
    public static class DismissEvent {
    }

    /**
     * Posted when a type-2000 ad exits without the dialog.
     */
    public static class ShowEvent {
    }

    /**
     * Reward result: finished is true when a type-3000 ad exits without the dialog, and false when
     * the user quits through the dialog's close button, whatever the ad type.
     */
    public static class RewardEvent {
        public String rewardId;
        public boolean finished;

        public RewardEvent(String rewardId, boolean finished) {

            this.rewardId = rewardId;
            this.finished = finished;
        }

        public String getRewardId() {
            return rewardId;
        }

        public boolean getFinished() {
            return finished;
        }
    }
    /**
     * Each constructor inflates the layout and builds the player; bindAdViews returns at once here
     * because adData is still null, so the card is filled later by setAdData.
     */
    public NovelAdJiliVideoView(Context context) {
        super(context);
        initViews(context);
        bindAdViews();
    }

    public NovelAdJiliVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
        bindAdViews();
    }

    public NovelAdJiliVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
        bindAdViews();
    }

    /**
     * Simulates a tap on the call-to-action button; it does nothing before bindAdViews has found
     * the button.
     */
    public static void performDownloadClick(NovelAdJiliVideoView view) {
        View button = view.downloadButton;
        if (button != null) {
            button.performClick();
        }
    }

    /**
     * Static accessors return the current field values, so getVideoPlayer yields null after the
     * player is released and getCloseDialog null before the dialog is built.
     */
    public static JiliVideoPlayer getVideoPlayer(NovelAdJiliVideoView view) {
        return view.videoPlayer;
    }

    public static Context getHostContext(NovelAdJiliVideoView view) {
        return view.context;
    }

    public static Dialog getCloseDialog(NovelAdJiliVideoView view) {
        return view.closeDialog;
    }

    public static String getSourcePage(NovelAdJiliVideoView view) {
        return view.sourcePage;
    }

    public static String getRewardId(NovelAdJiliVideoView view) {
        return view.rewardId;
    }

    public static AdInfo getAdData(NovelAdJiliVideoView view) {
        return view.adData;
    }

    /**
     * Needs an Activity Context, because the player is built with a cast that throws
     * ClassCastException for any other Context. The progress bar is made non-clickable and
     * disabled so it can't be dragged, and it is handed to the player to drive.
     */
    public final void initViews(Context context) {
        this.context = context;
        inflate(context, R.layout.novel_ad_jili_video_layout, this);
        videoPlayer = new JiliVideoPlayer((Activity) this.context);
        bgImageView = (NovelContainerImageView) findViewById(R.id.video_bg);
        videoContainer = (FrameLayout) findViewById(R.id.video_container);
        errorView = (NovelNetworkErrorView) findViewById(R.id.no_data_error_view);
        // Hidden until showErrorView makes it visible.
        errorView.setVisibility(GONE);
        guideView = (LottieAnimationView) findViewById(R.id.novel_ad_jili_video_guide_view);
        ProgressBar seekBar = (ProgressBar) findViewById(R.id.video_seekbar);
        seekBar.setClickable(false);
        seekBar.setEnabled(false);
        seekBar.setProgressDrawable(this.context.getResources().getDrawable(R.drawable.novel_bg_jili_video_progressbar));
        videoPlayer.bindProgressBar(seekBar);
        closeTips = this.context.getResources().getString(R.string.novel_no_ad_encourage_video_close_tips);
        impressionReported  = false;
    }

    /**
     * Fills the bottom card from adData and chooses which parts show. The order matters: the
     * rating block sets shouldHideScore, which gates the comment count, which then decides whether
     * the description shows for non-check ads; available app details then hide description and
     * rating again.
     */
    public final void bindAdViews() {
        if (adData == null) {
            return;
        }

        // This flag picks the first color of each pair below when true and the second when false,
        // and it also chooses the card background.
        boolean isNight = SdkRegistry.isEnabled();

        bottomDialogLayout = (ConstraintLayout) findViewById(R.id.ad_bottom_dialog_view);

        NovelContainerImageView iconImageView = (NovelContainerImageView) findViewById(R.id.ad_icon);
        TextView titleTextView = (TextView) findViewById(R.id.ad_title);
        TextView descTextView = (TextView) findViewById(R.id.ad_content);
        TextView ratingScoreView = (TextView) findViewById(R.id.ad_rating);
        TextView ratingNumView = (TextView) findViewById(R.id.jili_ad_comment_num);
        NovelRatingStarView ratingStarView = (NovelRatingStarView) findViewById(R.id.ad_rating_star);
        downloadButton = (NovelAdJiliVideoDownloadBtnView) findViewById(R.id.ad_go_download);

        titleTextView.setTextColor(NovelUtils.getColor(isNight?R.color.novel_color_ffffffff:R.color.novel_color_000000_bookname));
        descTextView.setTextColor(NovelUtils.getColor(isNight?R.color.novel_color_a6ffffff:R.color.novel_color_666666));
        ratingScoreView.setTextColor(NovelUtils.getColor(isNight?R.color.novel_color_a6ffffff:R.color.novel_color_969696));
        ratingStarView.setFilledStarDrawable(context.getResources().getDrawable(R.drawable.novel_jili_video_rate_star_color_d20));
        ratingStarView.setEmptyStarDrawable(context.getResources().getDrawable(R.drawable.novel_jili_video_rate_star_gray_d20));
        ratingNumView.setTextColor(NovelUtils.getColor(isNight?R.color.novel_color_a6ffffff:R.color.novel_color_969696));
        bottomDialogLayout.setBackground(context.getResources().getDrawable(isNight?R.drawable.novel_ad_jili_download_view_night:R.drawable.novel_ad_jili_download_view_day));

        final String icon = adData.brandUrl;
        if (!TextUtils.isEmpty(icon)) {
            iconImageView.setImageUrl(icon);
        }

        // 星级
        boolean shouldHideScore = true;
        float score = adData.score;
        // A score shows only for download ads and only in the range (0, 5]. For example, 4.26 is
        // formatted as "4.3" and the stars get 4.3, while 0 or 6 hides both views.
        if (score > 0 && score <= 5 && "download".equals(adData.duration)) {
            shouldHideScore = false;
            ratingScoreView.setVisibility(VISIBLE);
            ratingStarView.setVisibility(VISIBLE);
            DecimalFormat decimalFormat = new DecimalFormat("0.0");
            String userScore = decimalFormat.format(score);
            ratingScoreView.setText(userScore);
            // The stars are set from the formatted text, so they match the one-decimal number that
            // is shown.
            ratingStarView.setRating(Float.parseFloat(userScore));
        } else {
            ratingScoreView.setVisibility(GONE);
            ratingStarView.setVisibility(GONE);
        }

        // 打分人数
        boolean shouldHideCommentNum = true;
        int commentNum = adData.prefetchUpload;
        // The count can only show when the score shows too.
        if (commentNum > 0 && "download".equals(adData.duration) && !shouldHideScore) {
            shouldHideCommentNum = false;
            ratingNumView.setVisibility(VISIBLE);
            ratingNumView.setText(formatCommentCount(commentNum));

        } else {
            ratingNumView.setVisibility(GONE);
        }

        String title = adData.title;
        if(!TextUtils.isEmpty(title)){
            titleTextView.setText(title);
        }

        boolean shouldShowDesc = true;
        String adDesc = adData.description;
        String url = adData.brandName;
        // When landingChargeUrl is present it becomes the button's description text.
        if (!TextUtils.isEmpty(adData.landingChargeUrl)) {
            downloadButton.setDescText(adData.landingChargeUrl);
        }

        // A check ad's button gets a click listener. A download ad's button gets download
        // callbacks instead, but only when both brandName (held in url) and packageName are
        // non-empty.
        if ("check".equals(adData.duration)) {
            downloadButton.setOnClickListener(new AdButtonClickListener(this));
        } else {
            if ("download".equals(adData.duration)) {
                guideView.setVisibility(GONE);
                if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(adData.packageName)) {
                    downloadButton.bindAdInfo(url, adData.packageName);
                    bindDownloadButton(downloadButton, false);
                }

                // When the count is hidden, score and stars are hidden as well, so a download ad
                // shows score, stars and count together or none of them.
                if (shouldHideCommentNum){
                    ratingScoreView.setVisibility(GONE);
                    ratingStarView.setVisibility(GONE);
                    ratingNumView.setVisibility(GONE);
                }
            }
            // For every non-check ad the description shows only when the comment count is hidden;
            // a check ad keeps shouldShowDesc true.
            shouldShowDesc = shouldHideCommentNum;
        }

        if(shouldShowDesc && !TextUtils.isEmpty(adDesc)){
            descTextView.setText(adDesc);
            descTextView.setVisibility(VISIBLE);
            descTextView.setOnClickListener(new AdHotspotClickListener(this));
        }
        // When app details are available they replace the description and the whole rating block.
        AppInfoBinder appInfoBinder = new AppInfoBinder(adData.appInfo, adData.extraInfo);
        if (appInfoBinder.isAvailable()) {
            descTextView.setVisibility(GONE);
            ratingScoreView.setVisibility(GONE);
            ratingStarView.setVisibility(GONE);
            ratingNumView.setVisibility(GONE);
            ratingNumView.setVisibility(GONE);
            findViewById(R.id.rl_app_info).setVisibility(VISIBLE);
            bindAppInfo(appInfoBinder);
        } else {
            findViewById(R.id.rl_app_info).setVisibility(GONE);
        }

        bottomDialogLayout.setOnClickListener(new BannerPrimaryClickListener(this));
        iconImageView.setOnClickListener(new AdRewardSession(this));
        titleTextView.setOnClickListener(new AdCardHolder(this));
        ratingScoreView.setOnClickListener(new BannerAdContainerView(this));
        ratingStarView.setOnClickListener(new AdHotAreaClickListener(this));
        ratingNumView.setOnClickListener(new BannerSecondaryClickListener(this));
    }

    /**
     * Gives the button a tap callback, which receives autoDownload, and a download-state listener;
     * a null button is ignored.
     */
    public void bindDownloadButton(NovelAdJiliVideoDownloadBtnView downloadBtnView, boolean autoDownload) {
        if (downloadBtnView == null) {
            return;
        }
        downloadBtnView.setCallback(new DownloadClickListener(this, autoDownload));
        downloadBtnView.setActionListener(createDownloadListener());
    }

    /**
     * Reuses the title view for the app name, so the binder's name replaces the ad title set
     * earlier. The four detail views are null-checked before coloring, but are passed to the
     * binder either way.
     */
    public final void bindAppInfo(final AppInfoBinder appInfoBinder) {
        final TextView appName = (TextView) findViewById(R.id.ad_title);

        final TextView versionTv = (TextView) findViewById(R.id.ad_jili_download_tv_version);
        final TextView privacyTv = (TextView) findViewById(R.id.ad_jili_download_tv_privacy);
        final TextView permissionTv = (TextView) findViewById(R.id.ad_jili_download_tv_permission);
        final TextView devNameTv = (TextView) findViewById(R.id.ad_jili_download_tv_developer_name);

        if (versionTv != null) {
            versionTv.setTextColor(NovelUtils.getColor(R.color.NC51));
        }
        if (privacyTv != null) {
            privacyTv.setTextColor(NovelUtils.getColor(R.color.NC51));
        }
        if (permissionTv != null) {
            permissionTv.setTextColor(NovelUtils.getColor(R.color.NC51));
        }
        if (devNameTv != null) {
            devNameTv.setTextColor(NovelUtils.getColor(R.color.NC51));
        }

        appInfoBinder.bindName(appName);
        appInfoBinder.bindVersion(versionTv);
        appInfoBinder.bindPrivacyLink(privacyTv);
        appInfoBinder.bindPermissionLink(permissionTv);
        appInfoBinder.bindDeveloper(devNameTv);
    }

    /**
     * Shortens a count and adds a unit suffix from resources. 1 to 999 stays as is (856 gives
     * "856"); 1000 to 9999 is shown in thousands with one decimal (2345 gives "2.3"); 10000 to
     * 99999 in ten-thousands (45678 gives "4.6"). Any other value, including 0 and negatives, gets
     * the fixed top-range text.
     */
    public String formatCommentCount(int commentNum) {
        String commentNumText;
        if (commentNum > 0 && commentNum <= 999) {
            commentNumText = commentNum + getResources().getString(R.string.novel_ad_jili_comment_num);
        } else {
            DecimalFormat decimalFormat = new DecimalFormat("0.0");
            if (commentNum >= 1000 && commentNum <= 9999) {
                commentNumText = decimalFormat.format((float) commentNum / 1000) + getResources().getString(R.string.novel_ad_jili_comment_num_K);
            } else if (commentNum >= 10000 && commentNum <= 99999) {
                commentNumText = decimalFormat.format((float) commentNum / 10000) + getResources().getString(R.string.novel_ad_jili_comment_num_W);
            } else {
                commentNumText = getResources().getString(R.string.novel_ad_jili_comment_num_10W);
            }
        }
        return commentNumText;
    }

    // 视图内向上滑动视为一次广告点击
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int mNewX = (int) ev.getX();
        int mNewY = (int) ev.getY();
        int rawX = (int) ev.getRawX();
        int rawY = (int) ev.getRawY();
        switch(ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchDownX = rawX;
                touchDownY = rawY;
                break;
            case MotionEvent.ACTION_UP:
                if (getLeft() + mNewX < getRight() && getTop() + mNewY < getBottom()) {
                    boolean up = rawY < touchDownY;
                    if (up) {
                        if (Math.abs(rawX - touchDownX) < touchDownY - rawY) { // 垂直滑动
                            handleAdClick(AdActionType.SLIDE);
                        }
                    }
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * adData is set first because playAdVideo and bindAdViews both return early while it is null;
     * the player then receives the ad and this view.
     */
    public void setAdData(AdInfo adInfo) {
        adData = adInfo;
        playAdVideo(adInfo);

        bindAdViews();
        if (videoPlayer != null) {
            videoPlayer.setAdInfo(adData);
            videoPlayer.bindAdView(this);
            videoPlayer.bindAdView(this);
        }
    }

    /**
     * Attaches the player, reports the show, loads the cover and plays the ad's video source. It
     * returns without playing when there is no source or no model can be built, which leaves only
     * the cover; in that case dispatchShowUrls is not reached.
     */
    public final void playAdVideo(AdInfo adInfo) {
        if (adData == null || videoPlayer == null) {
            return;
        }

        if (videoContainer != null) {
            videoContainer.setBackgroundColor(NovelUtils.getColor(R.color.novel_color_transparent_mask));
            videoPlayer.attachContainer(videoContainer);
        }

        // The show is reported before the video source is checked, so an ad with no playable
        // source still counts as shown.
        AdStatHelper.reportShow(context,AdStatus.SHOW,AdPageType.NAVIDEO,adInfo.extraInfo);

        videoPlayer.setPlayerCallback(new ReaderTtsHolder(this));


        String bgImg = adData.coverUrl;

        if (!TextUtils.isEmpty(bgImg)) {
            NovelContainerImageView imageView = bgImageView;
            // A failed cover load is printed and ignored, so it cannot stop the video from
            // starting.
            try {
                ImageLoader.getInstance().showUri(imageView, Uri.parse(bgImg), 5, 5);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        NovelVideoInfo.VideoSource video = adData.videoSource;

        if (video == null) {
            return;
        }
        if (videoPlayer == null) {
            return;
        }

        // Type 2 is the value getVideoOrientation reports as "vertical"; it switches the player to
        // display mode 1.
        if (video.videoType == 2) {
            videoPlayer.setDisplayMode(1);
        }

        VideoModel videoModel = AdStatHelper.buildVideoModel(adData.videoSource);
        if (videoModel == null) {
            return;
        }

        videoPlayer.setPlayModel(videoModel);
        videoPlayer.play();
        if (adData != null && adData.videoSource != null) {
            AdPageType pageType = AdPageType.NAVIDEO;
            String videoUrl = adData.videoSource.url;
            String ext = adData.extraInfo;
            if (pageType != null) {
                String pageName = pageType.value;
            }
            AdStatus status = AdStatus.VIDEO_START;
            String.valueOf(0);
        }

        dispatchShowUrls();
    }

    /**
     * Called after play() in playAdVideo; a null ad or a null or empty list skips the loop.
     */
    public void dispatchShowUrls() {
        if (adData != null){

            List<String> showUrls = adData.showUrls;

            if ( showUrls != null && showUrls.size() > 0){

                for (String showUrl : adData.showUrls) {
                }

            }
        }

    }

    /**
     * Called at the end of handleAdClick and from onDownloadClicked.
     */
    public void dispatchClickUrls() {
        if(adData != null){

            List<String> clickUrls = adData.clickUrls;

            if ( clickUrls != null && clickUrls.size() > 0){

                for (String clickUrl : adData.clickUrls) {
                }

            }

        }
    }

    /**
     * Maps video type 1 to "horizontal" and 2 to "vertical". Any other type, or a missing ad or
     * source, gives null, which the close report receives unchanged.
     */
    public String getVideoOrientation(AdInfo adInfo) {
        String orientation = null;
        if (adInfo != null && adInfo.videoSource != null) {
            int videoType = adInfo.videoSource.videoType;
            if (videoType == 1) {
                orientation = "horizontal";
            } else if (videoType == 2) {
                orientation = "vertical";
            }
        }
        return orientation;
    }

    /**
     * Only "check" ads react; download ads return at once. The video is paused, then jumpUrl is
     * opened as a scheme or, if it is empty, brandName opens in the light browser. The click is
     * reported and tracked even when neither target exists.
     */
    public void handleAdClick(AdActionType actionType) {

        if (adData == null || !"check".equals(adData.duration)){
            return;
        }

        if (videoPlayer != null && videoPlayer.isPlaying()) {
            videoPlayer.pause(true);
        }

        if (!TextUtils.isEmpty(adData.jumpUrl)) {
            AppContextHolder.invokeScheme(context, adData.jumpUrl);
        } else if (!TextUtils.isEmpty(adData.brandName)) {
            NovelRuntime.openLightBrowser(context, adData.brandName);
        }

        if (adData != null) {
            AdStatHelper.reportClick(context,AdPageType.NAVIDEO,actionType,adData.extraInfo);
            EventTracker.track(AdStatHelper.buildTrackSource(true), "click", "afd",
                    AdStatHelper.idForType(adData.videoType), "addetailurl", null, "encourage");
        }

        dispatchClickUrls();
    }

    /**
     * Resumes a paused video unless the close dialog is showing, so returning to the screen does
     * not restart playback behind the confirmation.
     */
    public void onResume() {
        if (videoPlayer != null && videoPlayer.isPause()) {
            if (closeDialog == null || !closeDialog.isShowing()) {
                videoPlayer.resume();
            }
        }

        if (adData == null) {
            return;
        }

        if (!impressionReported) {
            impressionReported = true;
            // Type 3000 tracks one id and types 1000 and 2000 track others; other types track no
            // type-specific show here.
            if (adData.videoType == 3000) {
                EventTracker.track(AdStatHelper.buildTrackSource(true), "show", "afd", "1313", "addetailurl", null, "encourage");
            }
            if (adData.videoType == 1000) {
                EventTracker.track(AdStatHelper.buildTrackSource(true), "show", "afd", "913", null, null, "encourage");
            } else if (adData.videoType == 2000) {
                EventTracker.track(AdStatHelper.buildTrackSource(true), "show", "afd", "1086", null, null, "encourage");
            }

            // The card's show is tracked only if the card is visible at this first resume.
            if (bottomDialogLayout != null && bottomDialogLayout.getVisibility() == VISIBLE) {
                EventTracker.track(AdStatHelper.buildTrackSource(true), "show", "afd", AdStatHelper.idForType(adData.videoType), null, null, "encourage");
            }
        }

        // On every resume a download ad's button is bound again; here only brandName is checked,
        // while bindAdViews also needs packageName.
        if ("download".equals(adData.duration) && downloadButton != null) {
            if (!TextUtils.isEmpty(adData.brandName)) {
                downloadButton.bindAdInfo(adData.brandName, adData.packageName);
            }
        }
    }

    public void pauseVideo() {
        if (videoPlayer != null) {
            videoPlayer.pause(true);
        }
    }

    /**
     * Unlike pauseVideo, it skips a player that is already paused and also turns off the player's
     * auto-resume.
     */
    public void pauseVideoIfPlaying() {
        if (videoPlayer != null && !videoPlayer.isPause()) {
            videoPlayer.pause(true);
            videoPlayer.setAutoResume(false);
        }
    }

    /**
     * Three paths: with the player already released, the Activity just finishes; on a manual close
     * or when tipsShown is set, the player is released, the dialog cleared, reward data posted or
     * stored by ad type, and the Activity finished; otherwise the confirm dialog is shown.
     */
    public void handleClose(boolean isManualClose) {
        if (!closeOnDismiss && !isManualClose) {
            return;
        }

        // 播放器已释放，直接关闭Activity
        if (videoPlayer == null) {
            if (context instanceof Activity) {
                ((Activity) context).finish();
            }

            return;
        }

        // 无弹窗的退出模式
        if (tipsShown || isManualClose) {
            releasePlayer();

            if (closeDialog != null) {
                closeDialog.dismiss();
                closeDialog = null;
            }

            if (adData != null && adData.videoType == 2000) {
                EventTracker.post(new ShowEvent());
            }

            // Types 4000 and 6000 store an expiry time of now plus rewardSeconds in milliseconds;
            // 300 seconds gives now + 300000. Type 4000 looks the reward up by the playing book,
            // 6000 by the reader's current book.
            if (adData != null && adData.videoType == 4000) {
                LegalRewardInfo info = NovelAdCenter.getReward(NovelRuntime.getPlayingBookId());
                if (info != null) {
                    long curTime = System.currentTimeMillis();
                    long endTime = curTime + NovelUtils.parseLongSafe(info.rewardSeconds) * 1000L;
                    PrefsManager.getPreferences("NOVEL_SP_READER")
                            .putLong("key_legal_tts_reward_play_expire_time", endTime);
                }
            }

            if (adData != null && adData.videoType == 6000) {
                LegalRewardInfo info = NovelAdCenter.getReward(ReaderState.getInstance().getBookId());
                if (info != null) {
                    long curTime = System.currentTimeMillis();
                    long endTime = curTime + NovelUtils.parseLongSafe(info.rewardSeconds) * 1000L;
                    PrefsManager.getPreferences("NOVEL_SP_READER")
                            .putLong("key_legal_tts_reward_play_expire_time", endTime);
                }
            }

            // Types 5000 and 7000 store the handler's left time under one key, looked up by the
            // playing book and the reader's book respectively.
            if (adData != null && adData.videoType == 5000) {
                MultiRoleInfo info = HandlerRegistry.getHandler(NovelRuntime.getPlayingBookId());
                if (info != null) {
                    PrefsManager.getPreferences("NOVEL_SP_READER").putLong("key_tts_multi_reward_total_left_time", info.leftTime);
                }
            }

            if (adData != null && adData.videoType == 7000) {
                MultiRoleInfo info = HandlerRegistry.getHandler(ReaderState.getInstance().getBookId());
                if (info != null) {
                    PrefsManager.getPreferences("NOVEL_SP_READER").putLong("key_tts_multi_reward_total_left_time", info.leftTime);
                }
            }

            // Type 1000 posts its event only when tipsShown is set, not on a plain manual close.
            if (adData != null && adData.videoType == 1000 && tipsShown) {
                EventTracker.post(new AdEventHolder());
            }

            if (adData != null && adData.videoType == 3000) {
                EventTracker.post(new RewardEvent(rewardId, true));
            }

            // Finishes only when the Context is an Activity.
            if (context instanceof Activity) {
                ((Activity) context).finish();
            }

            return;
        }

        // 有弹窗的退出模式
        showCloseTipsDialog();
    }

    /**
     * Needs a non-null player, and handleClose checks this before calling it; releasePlayerSafely
     * does the same steps with the check built in.
     */
    public void releasePlayer() {
        videoPlayer.stop();
        videoPlayer.release();
        videoPlayer = null;
    }

    public void releasePlayerSafely() {
        if (videoPlayer != null) {
            videoPlayer.stop();
            videoPlayer.release();
            videoPlayer = null;
        }
    }

    /**
     * Resets the player, then shows the failure text white on black, with no image and no reload
     * button.
     */
    @SuppressLint("PrivateResource")
    public void showErrorView() {
        if (videoPlayer != null) {
            videoPlayer.reset();
        }

        if (errorView == null) {
            return;
        }
        errorView.setVisibility(VISIBLE);
        errorView.setEmptyText(context.getResources().getString(R.string.novel_ad_video_fail));
        errorView.setEmptyTextColor(NovelUtils.getColor(R.color.novel_white));
        errorView.setBackgroundColor(NovelUtils.getColor(R.color.novel_black));
        errorView.setEmptyImageVisibility(GONE);
        errorView.setReloadEnabled(false);
        errorView.getReloadButton().setVisibility(GONE);
    }

    /**
     * Maps a download state's ordinal to an AdStatus, covering ordinals 1 to 8; other ordinals
     * return early. The mapping follows AdDownloadState's declaration order, so reordering that
     * enum changes which status each state gets.
     */
    private NovelAdJiliVideoDownloadBtnView.DownloadActionListener createDownloadListener() {
        return new NovelAdJiliVideoDownloadBtnView.DownloadActionListener() {
            @Override
            public void onDownloadAction(AdDownloadState state, int progress) {
                if (adData == null) {
                    return;
                }

                AdStatus status;
                switch (state.ordinal()) {
                    case 1:
                        status = AdStatus.DOWNLOAD_START;
                        break;
                    case 2:
                        status = AdStatus.DOWNLOAD_PAUSE;
                        break;
                    case 3:
                        status = AdStatus.DOWNLOAD_CONTINUE;
                        break;
                    case 4:
                        status = AdStatus.DOWNLOAD_COMPLETE;
                        break;
                    case 5:
                        status = AdStatus.DOWNLOAD_INSTALL;
                        break;
                    case 6:
                        status = AdStatus.DOWNLOAD_RETRY;
                        break;
                    case 7:
                        status = AdStatus.DOWNLOAD_FAILED;
                        break;
                    case 8:
                        status = AdStatus.INSTALL_COMPLETE;
                        break;
                    case 9: {
                        AdClickType clickType = AdClickType.OPEN_BUTTON;
                        String ext = adData.extraInfo;
                        String pageName = AdPageType.NAVIDEO.value;
                        return;
                    }
                    default:
                        return;
                }

                String ext = adData.extraInfo;
                String pageName = AdPageType.NAVIDEO.value;
            }
        };
    }

    /**
     * Null or empty ids are ignored and keep any earlier id; a non-empty id also goes to the
     * player's checkUrl.
     */
    public void setRewardId(String rewardId) {
        if (!TextUtils.isEmpty(rewardId)) {
            this.rewardId = rewardId;
            if (videoPlayer != null) {
                videoPlayer.checkUrl(rewardId);
            }
        }
    }

    /**
     * Null or empty text is ignored, keeping the resource text set in initViews.
     */
    public void setCloseTips(String closeTips) {
        if (!TextUtils.isEmpty(closeTips)) {
            this.closeTips = closeTips;
        }
    }

    /**
     * Null or empty values are ignored; a non-empty one also goes to the player's checkSource.
     */
    public void setSourcePage(String sourcePage) {
        if (!TextUtils.isEmpty(sourcePage)) {
            this.sourcePage = sourcePage;
            if (videoPlayer != null) {
                videoPlayer.checkSource(sourcePage);
            }
        }
    }

    /**
     * Pauses the video and reports the close with the current position before building the dialog.
     * Text by type: 1000 uses a resource, 2000 and 3000 use closeTips, 4000 to 7000 share one
     * fixed text, and any other type keeps the layout's text.
     */
    public void showCloseTipsDialog() {
        if (videoPlayer != null) {
            videoPlayer.pause(true);

            // 上报关闭
            if (adData != null) {
                AdStatHelper.applyCloseState(context, AdPageType.NAVIDEO, String.valueOf(videoPlayer.getPosition()),adData.extraInfo);
            }
        }

        // Each call creates a new dialog and replaces the stored reference.
        closeDialog = new Dialog(context, R.style.AdCloseTipsDialog);
        View view = inflate(context, R.layout.novel_close_ad_tips_dialog, null);

        TextView closeAdDialogButton = (TextView) view.findViewById(R.id.close_ad);
        TextView tipsContentText = (TextView) view.findViewById(R.id.tips_content);
        TextView continewAdDialogButton = (TextView) view.findViewById(R.id.continue_ad);
        LinearLayout tipsLayout = (LinearLayout) view.findViewById(R.id.ad_tips_dialog);
        View divider = view.findViewById(R.id.divider);
        View divider1 = view.findViewById(R.id.buttonDivider1);

        tipsLayout.setBackground(context.getResources().getDrawable(R.drawable.novel_private_bg_ad_close_tip_dialog));
        continewAdDialogButton.setTextColor(NovelUtils.getColor(R.color.novel_color_EE6420_download));
        tipsContentText.setTextColor(NovelUtils.getColor(R.color.novel_color_9B9B9B));
        closeAdDialogButton.setTextColor(NovelUtils.getColor(R.color.novel_color_9B9B9B));
        divider.setBackgroundColor(NovelUtils.getColor(R.color.novel_color_DDDDDD_divider));
        divider1.setBackgroundColor(NovelUtils.getColor(R.color.novel_color_DDDDDD_divider));

        if (adData != null) {
            switch (adData.videoType) {
                case 1000:
                    tipsContentText.setText(context.getResources().getString(R.string.novel_ad_close_tips));
                    break;
                case 2000:
                    tipsContentText.setText(closeTips);
                    break;
                case 4000:
                case 6000:
                case 5000:
                case 7000:
                    tipsContentText.setText("现在退出无法朗读本章哦");
                    break;
                case 3000:
                    tipsContentText.setText(closeTips);
                    break;
                default:
                    break;
            }
        }

        closeDialog.setContentView(view);
        Window dialogWindow = closeDialog.getWindow();
        if (dialogWindow != null) {
            dialogWindow.setGravity(Gravity.CENTER);
            dialogWindow.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
        // Back presses and outside taps can't close it, so the user must pick one of its buttons.
        closeDialog.setCancelable(false);

        // If show() throws, the error is logged and the button listeners are still attached.
        try {
            closeDialog.show();
        } catch (Exception e) {
            NovelLog.logStackTrace("#NovelLog");
        }

        // Dismisses the dialog and finishes the screen, which needs an Activity Context because of
        // the cast, then posts DismissEvent and an unfinished RewardEvent.
        closeAdDialogButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                closeDialog.dismiss();
                ((Activity) context).finish();

                EventTracker.post(new DismissEvent());
                EventTracker.post(new RewardEvent(rewardId, false));

                // Set before the adData check, so the flag is written even when no ad is bound.
                NovelPrefs.setFlag("reward_not_complete");

                if (adData == null) {
                    return;
                }

                // The orientation may be null for video types other than 1 and 2.
                AdStatHelper.reportCloseAd(adData.videoType, getVideoOrientation(adData), adData.flagName, sourcePage);

                if (videoPlayer != null) {
                    AdPageType pageType = AdPageType.NAVIDEO;
                    String.valueOf(videoPlayer.getPosition());
                    String.valueOf(videoPlayer.getDuration());
                    String ext = adData.extraInfo;
                    if (pageType != null) {
                        String pageName = pageType.value;
                    }
                    AdStatus status = AdStatus.VIDEO_COMPLETED;
                }
            }
        });

        continewAdDialogButton.setOnClickListener(new AsyncTasks(this));
    }

    /**
     * Set through setUbcValue, which returns this view so calls can be chained.
     */
    public String ubcValue;

    public NovelAdJiliVideoView setUbcValue(String value) {
        this.ubcValue = value;
        return this;
    }

    /** The screen the ad plays in (the click reports take it). */
    public static Context getAppContext(NovelAdJiliVideoView inst) {
        return inst.context;
    }

    /**
     * Returns the same Context as getAppContext and getHostContext.
     */
    public static Context getReportInfo(NovelAdJiliVideoView inst) {
        return inst.context;
    }

    /**
     * Returns the same dialog as getCloseDialog.
     */
    public static Dialog getDialog(NovelAdJiliVideoView inst) {
        return inst.closeDialog;
    }

    /** The ad's extra statistics value. */
    public static String getReportExtra(NovelAdJiliVideoView inst) {
        return inst.adData == null ? null : inst.adData.extraInfo;
    }

    /** A tap on the download button was reported: the ad's click urls are sent. */
    public void onDownloadClicked() {
        dispatchClickUrls();
    }

    /** A tap on a part of the ad card: the ad opens (a "check" ad only). */
    public static void performAdClick(NovelAdJiliVideoView view) {
        view.handleAdClick(AdActionType.HOT_AREA);
    }

    public interface AdClickEvent {
    }

    public interface RewardNotCompleteEvent {
    }
}

/*
 * Shows a mask layer over a large video ad: it finds its child views, handles taps, swaps the play
 * icon for night mode and runs timed reveal animations. The caller sets the public fields
 * `videoPlayer`, `adClickInfo`, `adHolder` and `readerTtsHolder`. A tap on the voice view pauses
 * and mutes playback. Any other tap on the layer picks a statistics URL from `adClickInfo` and
 * reports an action. `scheduleAnimations` posts two delayed runnables and cancels any earlier pair
 * first; `onDetachedFromWindow` cancels them again so neither fires after the view leaves the
 * window.
 */
package com.baidu.searchbox.novel.ad.video.vv.widget.large;


import app.novel.sdk.ad.inner.widget.view.DetailBtnListener;
import android.animation.LayoutTransition;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.baidu.searchbox.novel.ad.inner.widget.sub.NovelAdInnerDetailBtnView;
import com.baidu.searchbox.novel.ad.video.vv.widget.NovelAdVvBottomDownloadBtnView;
import com.baidu.searchbox.novel.ad.video.vv.widget.NovelAdVvRemainTimeView;
import com.baidu.searchbox.novel.ad.video.vv.widget.NovelAdVvVoiceView;
import com.baidu.searchbox.novel.common.widget.BaseNovelCustomView;
import com.baidu.searchbox.noveladapter.videoplayer.NovelBaseVideoPlayer;
import com.example.novelaarmerge.R;

import app.novel.ad.AdHolder;
import app.novel.ad.player.util.NovelVideoUtils;
import app.novel.ad.view.banner.tail.component.AdCardHolder;
import app.novel.ad.view.banner.tail.component.model.AdClickInfo;
import novelsdk.core.business.ad.video.vv.card.listener.ReaderTtsHolder;
import app.novel.ad.view.banner.tail.component.widget.animation.AnimatorCallbackAdapter;
import app.novel.detail.info.panel.action.DownloadTask;
import app.novel.util.NovelUtils;
import app.reader.stat.AdActionType;
import app.reader.stat.AdPageType;
import app.discovery.novel.listener.NovelLogger;
import app.novel.model.AdItem;

public class NovelAdVvMaskLayerViewLarge extends BaseNovelCustomView {

    public ImageView playIcon;
    public NovelAdVvVoiceView voiceView;
    public NovelAdVvBottomViewLarge bottomView;
    public NovelAdVvCardViewLarge bottomCard;

    /**
     * When null, taps other than on the voice view do nothing, and a voice tap reports nothing.
     */
    public AdClickInfo adClickInfo;
    /**
     * When null, the click path treats both progress and duration as 0.
     */
    public NovelBaseVideoPlayer videoPlayer;

    /**
     * Each handler is kept with its runnable so that a later call to `scheduleAnimations` or a
     * detach can remove the pending post.
     */
    public Handler closeHandler;
    public Handler backHandler;
    public Runnable closeIcon;
    public Runnable backView;
    public ReaderTtsHolder readerTtsHolder;
    public AdHolder adHolder;

    public NovelAdVvMaskLayerViewLarge(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void applyAttributes(AttributeSet attrs) {

    }

    @Override
    public void findViews() {
        playIcon = findViewById(R.id.iv_play_icon);
        voiceView = findViewById(R.id.voice_view);
        NovelAdVvRemainTimeView remainTimeView = findViewById(R.id.video_remain_time_view);
        bottomView = findViewById(R.id.mask_bottom_view);
        bottomCard = findViewById(R.id.mask_bottom_card);
        RelativeLayout bottomCardLayout = findViewById(R.id.mask_bottom_card_layout);
        // The layout may lack this container. The 750 ms transition animates the card as it is
        // added, the same length as the bottom view's fade in `scheduleAnimations`.
        if (bottomCardLayout != null) {
            LayoutTransition transition = new LayoutTransition();
            transition.setDuration(750);
            bottomCardLayout.setLayoutTransition(transition);
        }
    }

    @Override
    public void setListeners() {
        // The layer listens on itself, so a tap that no child consumes reaches the non-voice
        // branch of `onClick`.
        this.setOnClickListener(this);
        if (voiceView != null) {
            voiceView.setOnClickListener(this);
        }
    }

    @Override
    public void initData() {
    }

    public void stopVoiceView() {
        if (voiceView != null) {
            voiceView.stop();
        }
    }

    @Override
    public void onClick(View v) {
        if (v == null) {
            return;
        }
        // The voice view is stopped even with no player. The "openvoice" action is reported only
        // when click info exists.
        if (v == voiceView) {
            if (videoPlayer != null) {
                NovelBaseVideoPlayer.pauseAllPlayers();
                videoPlayer.setMuted(true);
            }
            stopVoiceView();
            if (adClickInfo != null) {
                NovelVideoUtils.isVideoPlayerSupported(videoPlayer);
                adClickInfo.reportAction("openvoice");
            }
            return;
        }
        if (adClickInfo != null) {
            // With no player both values are 0, so the halfway test below gives 0 > 0, which is
            // false, and the ad URL branch is taken.
            int playProgress = videoPlayer != null ? videoPlayer.getPosition() : 0;
            int duration = videoPlayer != null ? videoPlayer.getDuration() : 0;
            AdItem adData = adClickInfo.adData;
            // Unmuting and the BUTTON event happen before any URL check, so they still occur when
            // a later early return skips the reporting.
            AdCardHolder.setPlayerMuted(false);
            AdCardHolder.reportEvent(AdActionType.BUTTON);
            // With detail enabled, a non-empty `detailUrl` always wins. Without it, the choice
            // depends on playback progress.
            if (adClickInfo.flags != null && adClickInfo.flags.detailEnabled) {
                if (TextUtils.isEmpty(adClickInfo.detailUrl)) {
                    // Past the halfway point the detail url is used instead of the ad url
                    if (playProgress * 2 > duration) {
                        // An empty `adDetailUrl` skips only the statistic; the "addetailurl"
                        // action is still reported.
                        if (!TextUtils.isEmpty(adClickInfo.adDetailUrl)) {
                            NovelUtils.sendStatistic(adClickInfo.adDetailUrl);
                        }
                        adClickInfo.reportAction("addetailurl");
                    } else {
                        // Returning here also skips `setPageAndAction` below.
                        if (TextUtils.isEmpty(adClickInfo.adUrl)) {
                            return;
                        }
                        NovelUtils.sendStatistic(adClickInfo.adUrl);
                        adClickInfo.reportAction("adurl");
                    }
                } else {
                    NovelUtils.sendStatistic(adClickInfo.detailUrl);
                    adClickInfo.reportAction("addetailurl");
                }
            } else {
                // Without the detail flag, `detailUrl` is preferred, then `adUrl`. If both are
                // empty, nothing is reported.
                if (TextUtils.isEmpty(adClickInfo.detailUrl)) {
                    if (TextUtils.isEmpty(adClickInfo.adUrl)) {
                        return;
                    }
                    NovelUtils.sendStatistic(adClickInfo.adUrl);
                    adClickInfo.reportAction("adurl");
                } else {
                    NovelUtils.sendStatistic(adClickInfo.detailUrl);
                    adClickInfo.reportAction("addetailurl");
                }
            }
            // Reached only when one of the URL branches finished without returning early.
            adClickInfo.setPageAndAction(AdPageType.NOVELDETAIL, AdActionType.VIDEO);
        }
    }

    @Override
    public void applyTheme() {
        boolean isNightMode = isNightMode();
        if (playIcon != null) {
            // Picks the day or night play icon from the global night-mode state.
            playIcon.setImageResource(isNightMode ? R.drawable.novel_ic_video_play_icon_night : R.drawable.novel_ic_video_play_icon_day);
        }
    }

    @Override
    public boolean supportsTheme() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.novel_view_ad_vv_mask_layer_large;
    }

    // After 3s the icon animation runs, after 7.5s the bottom card is shown
    public void scheduleAnimations(final DownloadTask convertDownloadTask) {
        try {
            // Cancels a pending runnable from an earlier call so that repeated scheduling does not
            // stack animations.
            if (closeHandler != null && closeIcon != null) {
                closeHandler.removeCallbacks(closeIcon);
            }

            closeIcon = new AnimatorCallbackAdapter(this);
            // `new Handler()` binds to the calling thread's Looper, so this must run on a thread
            // that has one, normally the UI thread.
            closeHandler = new Handler();
            closeHandler.postDelayed(closeIcon, 3000);

            if (backHandler != null && backView != null) {
                backHandler.removeCallbacks(backView);
            }

            backView = new Runnable() {
                @Override
                public void run() {
                    // Checked when the runnable fires, not when it is posted, so `adHolder` may be
                    // assigned after scheduling. If either is still null, the card is never shown.
                    if (adHolder != null && bottomCard != null) {
                        NovelAdVvCardViewLarge bottomCard = getBottomCard(NovelAdVvMaskLayerViewLarge.this);
                        getAdHolder(NovelAdVvMaskLayerViewLarge.this).show();
                        getAdHolder(NovelAdVvMaskLayerViewLarge.this).startAnimation();
                        getAdHolder(NovelAdVvMaskLayerViewLarge.this).reportShown();
                        // The first three arguments are null, and the two listeners are empty. The
                        // callback hands the card this layer as its owner.
                        bottomCard.bindData(null, null, null,
                                convertDownloadTask, getReaderTtsHolder(NovelAdVvMaskLayerViewLarge.this),
                                new NovelAdInnerDetailBtnView.DetailBtnListener() {
                                }, new NovelAdVvBottomDownloadBtnView.BottomBtnMarker() {
                                }, new NovelAdVvCardViewLarge.AdCallback() {
                                    @Override
                                    public NovelAdVvMaskLayerViewLarge getOwner() {
                                        return NovelAdVvMaskLayerViewLarge.this;
                                    }
                                });

                        // Fades the bottom bar from opaque to transparent over 750 ms while the
                        // card appears.
                        NovelUtils.fadeAlpha(getBottomView(NovelAdVvMaskLayerViewLarge.this), 1, 0, 750);
                    }
                }
            };
            backHandler = new Handler();
            backHandler.postDelayed(backView, 7500);

        } catch (Exception e) {
            // If an exception is thrown partway through, any runnable already posted stays
            // pending; it is only logged here.
            NovelLogger.logError(e.toString());
        }
    }

    /**
     * Static accessors used by the anonymous runnable; each reads the field directly, with no null
     * check on the argument.
     */
    public static NovelAdVvCardViewLarge getBottomCard(NovelAdVvMaskLayerViewLarge large) {
        return large.bottomCard;
    }

    public static NovelAdVvBottomViewLarge getBottomView(NovelAdVvMaskLayerViewLarge large) {
        return large.bottomView;
    }

    public static ReaderTtsHolder getReaderTtsHolder(NovelAdVvMaskLayerViewLarge large) {
        return large.readerTtsHolder;
    }

    public static AdHolder getAdHolder(NovelAdVvMaskLayerViewLarge large) {
        return large.adHolder;
    }

    public boolean isNightMode() {
        return app.ubc.sdk.union.context.NightModeHelper.isNightMode();
    }

    /** The part of the layer that shows again when the bottom card closes (the bottom bar). */
    public static View getContentView(NovelAdVvMaskLayerViewLarge large) {
        // Unlike the accessors above, this one returns null for a null layer instead of throwing.
        return large == null ? null : large.bottomView;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Removing both posts stops the reveal from touching the views or the ad holder after
        // detach.
        if (closeHandler != null && closeIcon != null) {
            closeHandler.removeCallbacks(closeIcon);
        }
        if (backHandler != null && backView != null) {
            backHandler.removeCallbacks(backView);
        }
    }
}

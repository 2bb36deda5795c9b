/*
 * Draws the large end-frame overlay for an in-feed ad video: it inflates a fixed layout, keeps its
 * icon, text, rating and button views in fields, colours them for day or night, and turns taps
 * into controller calls. findViews fills the fields that setListeners, applyTheme and onClick then
 * use, and each of those guards against nulls. The owner supplies iconUrl, actionListener and
 * videoPlayer. onClick casts actionListener to AdEndFrameController, so it must be that type or
 * null.
 */
package com.baidu.searchbox.novel.ad.video.vv.widget.large;

import bridge.impl.NovelSdk;
import sdk.novel.core.ad.video.vv.endframe.impl.AdEndFrameController;
import sdk.novel.core.ad.video.vv.endframe.impl.AdRequestParams;
import sdk.novel.core.ad.video.vv.endframe.listener.AsyncTasks;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.baidu.searchbox.discovery.novel.video.view.NovelRatingStarView;
import com.baidu.searchbox.novel.ad.video.vv.widget.NovelAdVvNextPageBtnView;
import com.baidu.searchbox.novel.ad.video.vv.widget.NovelAdVvReplayBtnView;
import com.baidu.searchbox.novel.common.widget.BaseNovelCustomView;
import com.baidu.searchbox.novel.common.widget.NovelDownloadBtnDefaultView;
import com.baidu.searchbox.novel.common.widget.NovelNoPaddingTextView;
import com.baidu.searchbox.noveladapter.fresco.NovelContainerImageView;
import com.baidu.searchbox.noveladapter.videoplayer.NovelBaseVideoPlayer;
import com.example.novelaarmerge.R;

import app.novel.util.NovelUtils;
import app.novel.reader.NovelAdHelper;
import app.reader.stat.AdActionType;
import app.reader.stat.AdPageType;
import app.reader.data2.ReaderManager;
import app.novel.stat.ad.type.AdStatus;

/**
 * 广告插贴片-回看底板widget
 */

public class NovelAdVvEndFrameLayerViewLarge extends BaseNovelCustomView {


    public View rootLayout;
    public NovelContainerImageView iconView;
    public NovelNoPaddingTextView nameView;
    public NovelNoPaddingTextView descView;
    public NovelDownloadBtnDefaultView downloadButton;

    public NovelAdVvNextPageBtnView nextPageButton;
    public NovelAdVvReplayBtnView replayButton;

    /**
     * Read only in applyTheme, so it must be set before the theme is applied for the icon to load;
     * a null or empty value leaves the icon unloaded.
     */
    public String iconUrl;
    /**
     * Every tap branch casts this to AdEndFrameController. When it is null, taps do nothing except
     * that the replay button still restarts the player.
     */
    public AsyncTasks actionListener;

    public NovelNoPaddingTextView gradeTextView;
    public NovelNoPaddingTextView numDescView;

    public NovelRatingStarView gradeStarView;

    public NovelAdVvEndFrameLayerViewLarge(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    /**
     * Used only by the replay button, which restarts playback through it.
     */
    public NovelBaseVideoPlayer videoPlayer;


    @Override
    public void applyAttributes(AttributeSet attrs) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.novel_view_ad_vv_end_frame_layer_large;
    }

    @Override
    public void findViews() {
        rootLayout = findViewById(R.id.end_frame_root_layout);
        // These casts rely on the layout declaring these exact view types under these ids.
        iconView = (NovelContainerImageView) findViewById(R.id.sdv_icon);
        nameView = (NovelNoPaddingTextView) findViewById(R.id.tv_name);
        downloadButton = (NovelDownloadBtnDefaultView) findViewById(R.id.novel_btn);
        nextPageButton = (NovelAdVvNextPageBtnView) findViewById(R.id.novel_next_page_btn);
        replayButton = (NovelAdVvReplayBtnView) findViewById(R.id.novel_replay_btn);

        descView = (NovelNoPaddingTextView) findViewById(R.id.tv_desc);
        LinearLayout gradeLayout = (LinearLayout) findViewById(R.id.ll_grade);
        gradeTextView = (NovelNoPaddingTextView) findViewById(R.id.tv_grade_text);

        gradeStarView = (NovelRatingStarView) findViewById(R.id.nrs_grade_star);

        numDescView = (NovelNoPaddingTextView) findViewById(R.id.tv_num_des);
    }

    @Override
    public void initData() {

    }

    @Override
    public void setListeners() {
        // The overlay itself is a click target, so a tap on any part that is not one of the views
        // below reaches the final branch of onClick, which closes the frame.
        setOnClickListener(this);
        if (iconView != null) {
            iconView.setOnClickListener(this);
        }
        if (nameView != null) {
            nameView.setOnClickListener(this);
        }

        if (nextPageButton != null) {
            nextPageButton.setOnClickListener(this);
        }
        if (replayButton != null) {
            replayButton.setOnClickListener(this);
        }
    }

    @Override
    public void applyTheme() {
        boolean isNight = isNightMode();
        if (rootLayout != null) {
            // The alpha byte sets the dimming: 0xCC is 204/255, about 80% opaque at night, and
            // 0x99 is 153/255, about 60% by day.
            rootLayout.setBackgroundColor(isNight ? 0xCC000000 : 0x99000000);
        }
        if (iconView != null && !TextUtils.isEmpty(iconUrl)) {
            iconView.setImageUrl(iconUrl);
        }

        if (nameView != null) {
            // At night, 0x7F (127/255) makes the text about half-transparent white instead of
            // solid white.
            nameView.setTextColor(isNight ? 0x7FFFFFFF : Color.WHITE);
        }

        if (descView != null) {
            descView.setTextColor(isNight ? 0x7FFFFFFF : Color.WHITE);
        }

        if (gradeTextView != null) {
            gradeTextView.setTextColor(isNight ? 0x7FFFFFFF : Color.WHITE);
        }

        if (numDescView != null) {
            numDescView.setTextColor(isNight ? 0x7FFFFFFF : Color.WHITE);
        }

        if (gradeStarView != null) {
            // The same coloured and grey star drawables are used in both modes, so only the text
            // and background change with the theme.
            Drawable colorStar = NovelUtils.loadDrawable(R.drawable.novel_video_end_frame_color);
            Drawable greyStar = NovelUtils.loadDrawable(R.drawable.novel_video_end_frame_gray);

            gradeStarView.setFullStarDrawable(colorStar);
            gradeStarView.setEmptyStarDrawable(greyStar);
        }
    }

    @Override
    public boolean supportsTheme() {
        return true;
    }


    @Override
    public void onClick(View v) {
        if (v == null) {
            return;
        }

        // A tap on the icon reports a replay to the controller rather than opening the ad info.
        if (v == iconView) {
            if (actionListener != null) {
                ((AdEndFrameController) actionListener).onReplayClick();
            }
        } else if (v == nameView) {
            if (actionListener != null) {
                ((AdEndFrameController) actionListener).onInfoClick();
            }
        } else if (v == nextPageButton) {
            if (actionListener != null) {
                ((AdEndFrameController) actionListener).onNextPageClick();
            }
        } else if (v == replayButton) {

            // Playback restarts before any report, so a replay works even when no controller is
            // set.
            if (videoPlayer != null) {
                videoPlayer.replay();
            }
            if (actionListener != null) {

                // The controller is also used as the request parameters. Tagging the action as a
                // replay records what triggered this click.
                AdRequestParams params = (AdEndFrameController) actionListener;
                params.setAction("replay");

                // A page-turn mode of 2 counts as flip mode. The report then sends "0" for flip
                // and "1" for any other mode.
                boolean isFlip = ReaderManager.getInstance(NovelSdk.getAppContext()).pageTurnMode == 2;

                // Novel add for ad ut statistics
                NovelAdHelper.reportAdEventLegacy(AdStatus.CLICK, AdPageType.FEEDPAGE_TAIL, AdActionType.TAIL_REPLAY_BUTTON,
                        params.adId, isFlip ? "0" : "1", null, null, "0");
            }
        } else {
            // Any other view, including the overlay root, closes the frame.
            if (actionListener != null) {
                ((AdEndFrameController) actionListener).onCloseClick();
            }
        }
    }

    /**
     * Delegates to the shared night-mode helper, so the colours follow the app-wide setting each
     * time applyTheme runs.
     */
    public boolean isNightMode() {
        return app.ubc.sdk.union.context.NightModeHelper.isNightMode();
    }

    /** The small end frame (it shows fewer parts). */
    public boolean isSmall() {
        // Always false here, which marks this as the full-size variant.
        return false;
    }
}

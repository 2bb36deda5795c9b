/*
 * Customises the inner-ad detail button for the bottom of the video ad, using its own layout.
 * Static helpers let outside code read the inherited card, text and icon views, and set the
 * state-changed and animating flags. startAnimation picks a colour pair by night mode and animates
 * the card background with a listener tied to this view. refreshAd reports an event through a
 * listener wrapping this view. Init, style and theme updates all route to refreshState.
 */
package com.baidu.searchbox.novel.ad.video.vv.widget;

import app.novel.util.NovelUtils;
import app.novel.ad.view.tracking.event.AdEventTracker;
import app.novel.sdk.ad.inner.widget.listener.AdEventListener;
import app.novel.ad.view.video.player.core.video.BackgroundAnimListener;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.searchbox.novel.ad.inner.widget.sub.NovelAdInnerDetailBtnView;
import com.baidu.searchbox.novel.common.ui.cardview.RelativeCardView;
import com.example.novelaarmerge.R;

import app.discovery.novel.listener.NovelLogger;

public class NovelAdVvBottomDetailBtnView extends NovelAdInnerDetailBtnView {
    @Override
    public int getLayoutId() {
        return R.layout.novel_view_ad_vv_bottom_detail_btn;
    }

    public NovelAdVvBottomDetailBtnView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // Static accessors used by helper classes outside this package.
    public static TextView getDetailText(NovelAdVvBottomDetailBtnView view) {
        return view.detailText;
    }

    /**
     * Returns the stored value so a caller can use it inside an expression. It has the same effect
     * as setStateChangedFlag.
     */
    public static boolean setStateChanged(NovelAdVvBottomDetailBtnView view, boolean value) {
        view.isStateChanged = value;
        return value;
    }

    public static boolean isNightModeOf(NovelAdVvBottomDetailBtnView view) {
        return view.isNightMode();
    }

    public static ImageView getIconView(NovelAdVvBottomDetailBtnView view) {
        return view.iconView;
    }

    public static boolean setStateChangedFlag(NovelAdVvBottomDetailBtnView view, boolean value) {
        view.isStateChanged = value;
        return value;
    }

    public static RelativeCardView getCardView(NovelAdVvBottomDetailBtnView view) {
        return view.cardView;
    }

    public static RelativeCardView getCardViewOf(NovelAdVvBottomDetailBtnView view) {
        return view.cardView;
    }

    /**
     * Same effect as setAnimatingFlag, and it also returns the value it stored.
     */
    public static boolean setAnimating(NovelAdVvBottomDetailBtnView view, boolean value) {
        view.isAnimating = value;
        return value;
    }

    public static TextView getDetailTextOf(NovelAdVvBottomDetailBtnView view) {
        return view.detailText;
    }

    public static ImageView getIconViewOf(NovelAdVvBottomDetailBtnView view) {
        return view.iconView;
    }

    public static boolean setAnimatingFlag(NovelAdVvBottomDetailBtnView view, boolean value) {
        view.isAnimating = value;
        return value;
    }

    /**
     * Routes to updateStyle, which only calls refreshState.
     */
    public static void updateStyleOf(NovelAdVvBottomDetailBtnView view) {
        view.updateStyle();
    }

    @Override
    public void startAnimation() {
        // This value serves night mode. Day mode replaces it below.
        int fromNightColor = -8965612;
        boolean isNightMode = isNightMode();
        // The flag is cleared before the animation starts, even if starting it then throws.
        this.isAnimating = false;
        try {
            int i;
            RelativeCardView relativeCardView = this.cardView;
            // Night and day each pick their own first argument for the animation call.
            if (isNightMode) {
                i = 436207615;
            } else {
                i = 872415231;
            }
            if (!isNightMode) {
                fromNightColor = -43751;
            }
            // The listener is given this view, which lets its callback act on this button.
            NovelUtils.animateBackgroundColor(relativeCardView, i, fromNightColor, 1000, new BackgroundAnimListener(this));
        } catch (Exception e) {
            // Any exception is logged and swallowed, so startAnimation does not throw an Exception
            // to its caller.
            NovelLogger.logError(e.toString());
        }
    }

    @Override
    public void refreshAd() {
        // The tracker gets a listener that wraps this view, not the view itself.
        AdEventTracker.trackEvent(new AdEventListener(this));
    }

    /**
     * Each marker holds whatever bindDetail or bindMarker last stored in it, and is null until
     * then.
     */
    public DetailMarker detailMarker;
    public ClickMarker clickMarker;

    public void init() {
        // init, updateStyle and updateTheme all do the same thing, a single refreshState call.
        // resetState calls reset instead.
        refreshState();
    }

    public void resetState() {
        reset();
    }

    public void updateStyle() {
        refreshState();
    }

    public void updateTheme() {
        refreshState();
    }

    public void bindDetail(DetailMarker detailMarker) {
        this.detailMarker = detailMarker;
    }

    public void bindMarker(ClickMarker clickMarker) {
        this.clickMarker = clickMarker;
    }
}

package com.baidu.searchbox.novel.ad.inner.widget.sub;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.novel.util.AdCardHolder;
import app.novel.ad.inner.detail.AsyncTasks;
import app.novel.ad.inner.detail.ReaderTtsHolder;
import app.ubc.sdk.union.context.NightModeHelper;

import com.baidu.searchbox.novel.common.ui.cardview.RelativeCardView;
import com.example.novelaarmerge.R;

/**
 * The "view details" button of an in-reader ad card: a card with an icon and a text. A press shows the
 * pressed look once it has lasted a moment (pressStarted .. pressFinished); release/reset bring back the
 * idle look of the current day/night mode.
 */
public class NovelAdInnerDetailBtnView extends FrameLayout implements View.OnTouchListener {

    /** Events of the button (all optional). */
    public interface ButtonListener {
    }

    public static class DetailBtnListener implements ButtonListener, DetailMarker {
    }

    public interface DetailMarker {
    }

    public interface ClickMarker {
    }

    public RelativeCardView cardView;
    public ImageView context2;
    public TextView infoContainer;
    /** The icon and the text under the names the video ad buttons use. */
    public ImageView iconView;
    public TextView detailText;
    public boolean pressFinished;
    public boolean pressStarted;
    public boolean isStateChanged;
    public boolean isAnimating;
    public boolean nightMode;
    public ButtonListener listener;
    public final AdCardHolder press = new ReaderTtsHolder(this);

    public NovelAdInnerDetailBtnView(Context context) {
        this(context, null);
    }

    @SuppressLint("ClickableViewAccessibility")
    public NovelAdInnerDetailBtnView(Context context, AttributeSet attrs) {
        super(context, attrs);
        int layoutId = getLayoutId();
        if (layoutId != 0) {
            android.view.LayoutInflater.from(context).inflate(layoutId, this, true);
        }
        cardView = new RelativeCardView(context);
        LinearLayout row = new LinearLayout(context);
        row.setGravity(Gravity.CENTER);
        context2 = new ImageView(context);
        infoContainer = new TextView(context);
        infoContainer.setText("\u67e5\u770b\u8be6\u60c5");
        row.addView(context2);
        row.addView(infoContainer);
        cardView.addView(row);
        addView(cardView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        iconView = context2;
        detailText = infoContainer;
        setOnTouchListener(this);
        refreshState();
    }

    public static boolean isNightMode(NovelAdInnerDetailBtnView inst) {
        return inst.nightMode;
    }

    public boolean isNightMode() {
        return nightMode;
    }

    /** A layout of a button variant, inflated before the button's own views (0: none). */
    public int getLayoutId() {
        return 0;
    }

    /** Draws attention to the button (a variant animates its colours). */
    public void startAnimation() {
    }

    /** The ad data of the button changed. */
    public void refreshAd() {
        refreshState();
    }

    public void setListener(ButtonListener value) {
        this.listener = value;
    }

    /** Applies the idle look of the current day/night mode. */
    public void refreshState() {
        nightMode = NightModeHelper.isNightMode();
        new AsyncTasks(this).run();
    }

    /** A press that still holds after its short delay shows the pressed look. */
    public void onPressDelayElapsed() {
        if (pressStarted && !pressFinished) {
            cardView.setCardBackgroundColor(nightMode ? 0x33FFFFFF : 0x1F000000);
            context2.setImageResource(nightMode ? R.drawable.novel_ic_ad_inner_detail_btn_icon_pre_night
                    : R.drawable.novel_ic_ad_inner_detail_btn_icon_pre_day);
        }
    }

    /** Ends a running press (the card is hidden or released). */
    public void release() {
        post(new AsyncTasks(this));
    }

    public void reset() {
        refreshState();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                press.onPressStart();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                press.onPressEnd();
                release();
                break;
            default:
                break;
        }
        return false;
    }
}

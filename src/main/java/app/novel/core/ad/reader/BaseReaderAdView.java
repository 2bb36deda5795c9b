package app.novel.core.ad.reader;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import app.ubc.sdk.union.context.NightModeHelper;

/**
 * Base of the reader's ad banners. mode1 (the close-button mode) is fixed when the banner is built
 * and known before its layout is chosen; then the view is inflated, wired and themed.
 */
public abstract class BaseReaderAdView extends FrameLayout implements View.OnClickListener {

    public boolean mode1;

    public BaseReaderAdView(Context context, AttributeSet attrs, boolean mode1) {
        super(context, attrs);
        this.mode1 = mode1;
        int layoutId = getLayoutId();
        if (layoutId != 0) {
            LayoutInflater.from(context).inflate(layoutId, this, true);
        }
        applyAttributes(attrs);
        onInitAttrs(attrs);
        initViews();
        setClickListeners();
        bindListeners();
        registerEvents();
        updateCloseVisibility();
        applyTheme();
        refreshView();
    }

    public int getLayoutId() {
        return 0;
    }

    public void applyAttributes(AttributeSet attrs) {
    }

    public void onInitAttrs(AttributeSet attrs) {
    }

    public void initViews() {
    }

    public void setClickListeners() {
    }

    public void bindListeners() {
    }

    /** Subscribes the view to the events that refresh it. */
    public void registerEvents() {
    }

    public void updateCloseVisibility() {
    }

    public void applyTheme() {
    }

    public void refreshView() {
    }

    public int getViewType() {
        return 0;
    }

    public boolean isSupportNightMode() {
        return false;
    }

    public boolean isNightMode() {
        return NightModeHelper.isNightMode();
    }

    public boolean isBannerClickable() {
        return false;
    }

    /** The picture shown until the banner's own has loaded. */
    public int getDefaultImage(boolean isNightMode) {
        return 0;
    }

    @Override
    public void onClick(View v) {
    }
}

package com.baidu.searchbox.novel.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Base of the novel pages' composite views. The constructor inflates getLayoutId() into the view
 * and then runs the subclass's steps in order: read the attributes, find the views, set the
 * listeners, fill the data, apply the theme. Subclasses name each step under one of the names
 * below; every name of a step is called.
 */
public abstract class BaseNovelCustomView extends FrameLayout implements View.OnClickListener {

    public BaseNovelCustomView(Context context) {
        this(context, null);
    }

    public BaseNovelCustomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        int layoutId = getLayoutId();
        if (layoutId != 0) {
            LayoutInflater.from(context).inflate(layoutId, this, true);
        }
        applyAttributes(attrs);
        parseAttributes(attrs);
        parseAttrs(attrs);
        initAttributes(attrs);
        initAttrs(attrs);
        findViews();
        initViews();
        bindViews();
        setListeners();
        bindListeners();
        setupListeners();
        bindClickListeners();
        setupLayoutTransition();
        initData();
        initPresenter();
        prepare();
        onPrepare();
        onViewReady();
        if (supportsTheme() || supportsNightMode() || isThemeAware() || shouldShowContent() || isProgressEnabled()
                || isRoundedCard() || isTextOnly() || isDisabled() || isThemeable()) {
            applyTheme();
            updateTheme();
        }
    }

    /** Sets up what feeds the view (a presenter, its event subscriptions). */
    public void initPresenter() {
    }

    /** Whether the view takes the reader theme when it is made. */
    public boolean isThemeable() {
        return false;
    }

    /** Whether the view lets a swipe through to the page behind it. */
    public boolean isSupportSwipe() {
        return true;
    }

    /** The layout inflated into the view, 0 for none. */
    public int getLayoutId() {
        return 0;
    }

    // ---- attribute step
    public void applyAttributes(AttributeSet attrs) {
    }

    public void parseAttributes(AttributeSet attrs) {
    }

    public void initAttrs(AttributeSet attrs) {
    }

    public void parseAttrs(AttributeSet attrs) {
    }

    public void initAttributes(AttributeSet attrs) {
    }

    // ---- view step
    public void findViews() {
    }

    public void initViews() {
    }

    public void bindViews() {
    }

    // ---- listener step
    public void setListeners() {
    }

    public void bindListeners() {
    }

    public void setupListeners() {
    }

    public void bindClickListeners() {
    }

    public void setupLayoutTransition() {
    }

    // ---- data step
    public void initData() {
    }

    public void prepare() {
    }

    public void onPrepare() {
    }

    public void onViewReady() {
    }

    // ---- theme step
    public boolean shouldShowContent() {
        return false;
    }

    public boolean isProgressEnabled() {
        return false;
    }

    public boolean isRoundedCard() {
        return false;
    }

    public boolean isTextOnly() {
        return false;
    }

    public boolean isDisabled() {
        return false;
    }

    public boolean supportsTheme() {
        return false;
    }

    public boolean supportsNightMode() {
        return false;
    }

    public boolean isThemeAware() {
        return false;
    }

    public boolean showsTag() {
        return false;
    }

    public void applyTheme() {
    }

    public void updateTheme() {
    }

    /** The night mode changed: the theme is applied again. */
    public void onThemeChanged() {
        applyTheme();
        updateTheme();
    }

    // ---- state, for the view's owner
    public void onReset() {
    }

    public void onRecycle() {
    }

    public void showDefaultState() {
    }

    public void clearState() {
    }

    public void restore() {
    }

    public void updateView() {
    }

    public void showCurrentStatus() {
    }

    public void onNovelReload() {
    }

    public void onViewAttached() {
    }

    public void onViewDetached() {
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        onViewAttached();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        onViewDetached();
    }

    @Override
    public void onClick(View v) {
    }

}

/*
 * Shows a loading indicator: a FrameLayout that inflates a layout holding a background container,
 * an indeterminate progress bar and a message text, then styles them from fixed resources. Each
 * constructor runs initView, which inflates, looks up the three children and only then calls
 * applyTheme. Visibility is switched through show, hide and their aliases. While the view is
 * attached to a window it is registered with ReaderUtils, and it is unregistered on detach.
 */
package com.baidu.searchbox.novel.common.ui.bdview.loadingview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.novel.util.NovelUtils;

import com.baidu.searchbox.novel.common.ui.bdview.progressbar.SmoothProgressBar;
import com.example.novelaarmerge.R;

import reader.core.base.ui.widget.common.view.AsyncTasks.AttachListener;
import reader.core.base.ui.widget.common.view.AsyncTasks.AdRequestParams;
import app.novel.util2.ReaderUtils;

public class LoadingView extends FrameLayout implements AdRequestParams<LoadingView> {

    /**
     * Filled by initView from the inflated layout. applyTheme checks each field for null in case
     * an id is not found, but the message setters do not.
     */
    public TextView messageView;
    public SmoothProgressBar progressBar;
    public View rootContainer;

    public LoadingView(Context context) {
        super(context);
        initView();
    }

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public LoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public void hide() {
        setVisibility(GONE);
    }
    public void show() {
        setVisibility(VISIBLE);
    }
    public void setMessageResId(int resId) {
        messageView.setText(resId);
    }

    public void initView() {
        // Attaching to this view makes the layout's views children of it, so the findViewById
        // calls below can find them.
        LayoutInflater.from(getContext()).inflate(R.layout.novel_loading_novel_ui_loading_layout, this, true);
        rootContainer = findViewById(R.id.root_container);
        progressBar = findViewById(R.id.ui_loading_bar);
        messageView = findViewById(R.id.message);
        applyTheme();
    }

    public void setMessage(String msg) {
        messageView.setText(msg);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A new AttachListener is registered on every attach and removed on the matching detach.
        ReaderUtils.addAttachListener(this, new AttachListener(this));
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        ReaderUtils.removeAttachListener(this);
    }

    public void applyTheme() {
        if (rootContainer != null) {
            rootContainer.setBackground(rootContainer.getResources().getDrawable(R.drawable.novel_styles_novel_loading_bg));
        }
        if (progressBar != null) {
            progressBar.setIndeterminateDrawable(progressBar.getResources().getDrawable(R.drawable.novel_progressbar_loading_progress_animation));
        }
        if (messageView != null) {
            messageView.setTextColor(NovelUtils.getColor(R.color.loading_text_color));
        }
    }

    @Override
    public View getView() {
        // Returns this view itself through getSelf, which satisfies AdRequestParams.
        return getSelf();
    }

    public LoadingView getSelf() {
        return this;
    }

    /** Hides the loading indicator and takes it out of the layout. */
    public void dismiss() {
        hide();
        setVisibility(GONE);
    }

    /** Shows the message of the string resource. */
    public LoadingView setText(int resId) {
        // Returns this so the call can be chained.
        setMessageResId(resId);
        return this;
    }

    /** The load ended: the indicator goes away. */
    public void stopLoading() {
        hide();
    }
}

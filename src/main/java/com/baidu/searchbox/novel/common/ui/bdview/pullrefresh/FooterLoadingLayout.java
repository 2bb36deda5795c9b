/*
 * Footer shown below a pull-to-load list, with a loading animation and a hint line whose text
 * follows the load state. The constructors bind the child views and enter the RESET state. Each
 * onStateChanged first stops and hides the animation and hides the hint, then the state callbacks
 * in this class show again what they need.
 */
package com.baidu.searchbox.novel.common.ui.bdview.pullrefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.novel.util.NovelUtils;
import com.example.novelaarmerge.R;
import pullrefresh.pullrefresh.listeners.core.common.model.state.listeners.EmotionType;

public class FooterLoadingLayout extends LoadingLayout {
    public TextView hintTextView;
    public LoadingAnimView loadingAnimView;
    
    public FooterLoadingLayout(Context context) {
        super(context, null);
        initViews(context);
    }
    
    public FooterLoadingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }
    
    /**
     * The children are looked up right after the superclass constructor, and hintTextView is used
     * at once, so the footer layout must already be in place by then.
     */
    public final void initViews(Context context) {
        loadingAnimView = (LoadingAnimView)findViewById(R.id.pull_to_load_footer_progressbar);
        hintTextView = (TextView) findViewById(R.id.pull_to_load_footer_hint_textview);
        hintTextView.setTextColor(NovelUtils.getColor(R.color.picture_loading_text_color));
        setState(EmotionType.RESET);
    }

    @Override
    public void onPulling() {
        hintTextView.setText(R.string.pull_to_refresh_header_hint_loading);
    }
    
    @Override
    public void onStateChanged(EmotionType curState,
            EmotionType oldState) {
        // These are hidden before delegating, so no state keeps a running animation; only
        // onLoading starts it again.
        loadingAnimView.setVisibility(View.GONE);
        loadingAnimView.stopLoading();
        hintTextView.setVisibility(View.INVISIBLE);
        super.onStateChanged(curState, oldState);
    }

    @Override
    public int getLoadingHeight() {
        // Uses the measured content height when the view exists, which is 0 before layout; the
        // dimension resource is the fallback when the view is missing.
        View content = findViewById(R.id.pull_to_load_footer_content);
        if(null!=content) {
            return content.getHeight();
        }
        return (int)this.getResources().getDimension(R.dimen.picture_pull_to_refresh_footer_height);
    }

    @Override
    public void onNormal() {
         hintTextView.setVisibility(View.VISIBLE);
         hintTextView.setText(R.string.pull_to_refresh_header_hint_normal);
    }

    @Override
    public void onLoading() {
        loadingAnimView.setVisibility(View.VISIBLE);
        loadingAnimView.startLoading();
        hintTextView.setVisibility(View.VISIBLE);
        hintTextView.setText(R.string.pull_to_refresh_header_hint_loading);
    }

    @Override
    public View createLoadingView(Context context, ViewGroup container,
            AttributeSet attrs) {
        // The view is inflated without being attached, so the caller adds the returned view.
        View view = LayoutInflater.from(context).inflate(R.layout.novel_pullrefresh_pull_to_load_footer,container,false);
        view.setBackgroundColor(NovelUtils.getColor(R.color.pull_loading_bg));
        return view;
    }

    /**
     * The reset state shows the no-more message rather than an empty hint.
     */
    @Override
    public void onReset() {
        hintTextView.setVisibility(View.VISIBLE);
        hintTextView.setText(R.string.pull_to_refresh_header_no_more_msg);
    }
    
    @Override
    public void onRefreshing() {
        hintTextView.setVisibility(View.VISIBLE);
        hintTextView.setText(R.string.pull_to_refresh_header_hint_ready);
    }

    /**
     * The footer ignores release labels.
     */
    @Override
    public void setReleaseLabel(CharSequence releaseLabel) {
    }
    
    public void setTopDividerVisible(boolean visible) {
        View view = findViewById(R.id.top_divider);
        if(null!=view) {
            // GONE also removes the divider's space from the layout; a missing divider view is
            // ignored.
            view.setVisibility(visible?View.VISIBLE:View.GONE);
        }
    }


}

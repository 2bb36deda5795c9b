package ui.guide;

import android.view.View;

/** One guide page: a layout shown over the screen to point at a target view. */
public class GuideBuilder {

    /** A tap on the guide. */
    public interface AdRequestParams {
        void onGauleClick(View view);
    }

    public View targetView;
    public int layoutRes;
    public boolean cancelable;
    public boolean autoDismiss;
    public AdRequestParams listener;

    public GuideBuilder setTargetView(View view) {
        targetView = view;
        return this;
    }

    public GuideBuilder setLayoutRes(int res) {
        layoutRes = res;
        return this;
    }

    public GuideBuilder setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    public GuideBuilder setOnGuideClickListener(AdRequestParams listener) {
        this.listener = listener;
        return this;
    }

    public GuideBuilder setAutoDismiss(boolean autoDismiss) {
        this.autoDismiss = autoDismiss;
        return this;
    }
}

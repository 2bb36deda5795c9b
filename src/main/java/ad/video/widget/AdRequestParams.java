/*
 * An abstract RelativeLayout whose constructor runs a fixed setup sequence of subclass hooks: read
 * attributes, inflate the layout, build views and data, optionally show the dialog, then wire
 * listeners. When shouldRegisterEvents returns true, the view is tagged through NovelUtils with an
 * AsyncTasks that calls showDialog back on dismiss. That tag is set at construction and again on
 * every window attach, and NovelUtils.recycleResource runs on detach.
 */
package ad.video.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import app.discovery.novel.listener.NovelLogger;
import app.novel.util.NovelUtils;
import app.ubc.sdk.union.context.SdkRegistry;

public abstract class AdRequestParams extends RelativeLayout implements View.OnClickListener {
    public boolean enabled;
    public Context mContext;

    public abstract int getLayoutId();

    public abstract void initAttributes(AttributeSet attributeSet);

    public abstract void initData();

    public abstract void initViews();

    public abstract void showDialog();

    @Override
    public void onClick(View view) {
    }

    public AdRequestParams(Context context, AttributeSet attributeSet, boolean z) {
        super(context, attributeSet);
        this.enabled = z;
        // This runs before mContext is assigned and before subclass field initializers, so
        // overrides must not rely on either.
        initAttributes(attributeSet);
        this.mContext = context;
        // A layout id of 0 skips inflation, leaving initViews to build the children itself.
        if (getLayoutId() != 0) {
            LayoutInflater.from(this.mContext).inflate(getLayoutId(), this, true);
        }
        initViews();
        initData();
        // Defaults to true, so showDialog runs during construction unless a subclass overrides
        // isAutoShow.
        if (isAutoShow()) {
            showDialog();
        }
        initListeners();
        if (shouldRegisterEvents()) {
            attachViewTag();
        }
    }

    public boolean isAutoShow() {
        return true;
    }

    public boolean shouldRegisterEvents() {
        return false;
    }

    public abstract void initListeners();

    public final void attachViewTag() {
        NovelUtils.setViewTag(this, new AsyncTasks(this));
    }

    public boolean isSdkEnabled() {
        return SdkRegistry.isEnabled();
    }

    @Override // android.view.View
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (shouldRegisterEvents()) {
            // A failing recycle is only logged, so the fresh tag below is still set.
            try {
                NovelUtils.recycleResource(this);
            } catch (Exception e) {
                NovelLogger.logError(e.toString());
            }
            NovelUtils.setViewTag(this, new AsyncTasks(this));
        }
    }

    @Override // android.view.View
    public void onDetachedFromWindow() {
        if (shouldRegisterEvents()) {
            NovelUtils.recycleResource(this);
        }
        super.onDetachedFromWindow();
    }


}

/*
 * Abstract ad-view base that holds a handler, a pending close task and a started flag for
 * subclasses to manage, and requires onShow and onHide hooks.
 */
package app.novel.sdk.ad.inner.widget.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;

import app.novel.sdk.ad.inner.BaseInnerAdView;

public abstract class AsyncTasks extends BaseInnerAdView {

    public Handler handler;
    public Runnable closeTask;
    public boolean started = false;

    public AsyncTasks(Context context, AttributeSet attrs, boolean reverse) {
        super(context, attrs, reverse);
    }

    public abstract void onShow();

    public abstract void onHide();


}

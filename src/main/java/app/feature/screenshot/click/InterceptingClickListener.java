/*
 * Wraps a click listener so that an optional interceptor can veto each click; the delegate runs
 * only when no interceptor is set or its call returns false.
 */
package app.feature.screenshot.click;

import android.view.View;

public class InterceptingClickListener implements View.OnClickListener {

    public View.OnClickListener delegate;
    public ClickInterceptor interceptor;

    public InterceptingClickListener(View.OnClickListener delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onClick(View v) {
        if (!(null != interceptor && interceptor.call())) {
            delegate.onClick(v);
        }
    }
}

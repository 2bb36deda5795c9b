/*
 * Result listener that reacts only to onLoading, passing the stored forceShow value to the
 * callback; every other event is ignored.
 */
package app.novel.tts;

import tts.blur.callback.ResultListener;

public final class TtsSupportCallback implements ResultListener {
    public final Callback2 callback;
    public final boolean forceShow;

    @Override
    public void onLoading() {
        // A null callback makes onLoading a no-op.
        if (callback != null) {
            callback.onResult(forceShow);
        }
    }

    @Override
    public void onFinish(boolean success) {
    }

    @Override
    public void onError() {
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onResult(Object result) {
    }

    @Override
    public void onDismiss() {
    }

    public TtsSupportCallback(Callback2 callback, boolean forceShow) {
        this.callback = callback;
        this.forceShow = forceShow;
    }
}

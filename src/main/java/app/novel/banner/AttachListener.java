package app.novel.banner;

import android.view.View;

import reader.listener.ReaderListener;
import app.novel.sdk.reader.lifecycle.AdLifecycleHub;

/**
 * Keeps the reader listener in AdLifecycleHub only while the view is attached to a window.
 */
public class AttachListener implements View.OnAttachStateChangeListener {
    
    public final ReaderListener listener;

    public AttachListener(final ReaderAdController controller, final ReaderListener listener) {
        this.listener = listener;
    }

    @Override
    public void onViewAttachedToWindow(final View view) {
        AdLifecycleHub.getInstance().listeners.add(this.listener);
    }

    @Override
    public void onViewDetachedFromWindow(final View view) {
        // Each attach needs a matching detach, or the listener stays in the hub.
        AdLifecycleHub.getInstance().listeners.remove(this.listener);
    }


}

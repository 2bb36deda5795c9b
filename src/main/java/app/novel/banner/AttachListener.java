package app.novel.banner;

import android.view.View;

import reader.listener.ReaderListener;
import app.reader.render.ReaderLifecycleDispatcher;

/**
 * Keeps the reader listener in ReaderLifecycleDispatcher only while the view is attached to a window.
 */
public class AttachListener implements View.OnAttachStateChangeListener {
    
    public final ReaderListener listener;

    public AttachListener(final ReaderAdController controller, final ReaderListener listener) {
        this.listener = listener;
    }

    @Override
    public void onViewAttachedToWindow(final View view) {
        ReaderLifecycleDispatcher.getInstance().listeners.add(this.listener);
    }

    @Override
    public void onViewDetachedFromWindow(final View view) {
        // Each attach needs a matching detach, or the listener stays in the dispatcher.
        ReaderLifecycleDispatcher.getInstance().listeners.remove(this.listener);
    }


}

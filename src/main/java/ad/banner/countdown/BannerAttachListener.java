/*
 * Ties a banner's reader listener to its view's window attachment. The listener is registered with
 * ReaderLifecycleDispatcher while the view is attached and removed on detach, and attaching also
 * drives the countdown.
 */
package ad.banner.countdown;

import android.view.View;

import app.reader.render.ReaderLifecycleDispatcher;
import reader.listener.ReaderListener;

public class BannerAttachListener implements View.OnAttachStateChangeListener {
    public final BannerAdManager manager;
    public final ReaderListener adItem;

    public BannerAttachListener(BannerAdManager manager2, ReaderListener adItem2) {
        this.manager = manager2;
        this.adItem = adItem2;
    }

    @Override
    public void onViewAttachedToWindow(View v) {
        ReaderLifecycleDispatcher.getInstance().listeners.add(this.adItem);
        // With no ad loaded yet, a fresh 5-second countdown starts; otherwise a paused countdown
        // resumes from leftSeconds.
        if (this.manager.adItem == null) {
            BannerCountDownManager.getInstance().startCountDown(5);
        } else {
            BannerCountDownManager.getInstance().resumeCountDown();
        }
    }

    @Override
    public void onViewDetachedFromWindow(View v) {
        ReaderLifecycleDispatcher.getInstance().listeners.remove(this.adItem);
    }
}

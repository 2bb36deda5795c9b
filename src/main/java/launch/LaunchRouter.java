package launch;

import bridge.impl.NovelSdk;
import app.browser.light.ad.tracking.AnimatorCallbackAdapter;
import app.browser.light.ad.tracking.TrackingListener;
import app.webview.wrapper.SailorWebViewProxy;
import app.browser.light.reader.tts.NovelHomeTrackingListener;
import app.novel.ad.view.tracking.event.TrackingEvent;
import app.discovery.novel.listener.NovelHomeBinder;
import app.discovery.novel.listener.NovelWebJsInterface;

import android.content.Context;

public class LaunchRouter {
    public AnimatorCallbackAdapter adapter;

    /**
     * The request is ignored, so passing null, as LaunchHolder does, is allowed.
     */
    public LaunchRouter(LaunchRequest request) {
    }

    public void launch(LaunchTarget launchTarget) {
        if (null != launchTarget) {
            // Any non-null target must be a NovelHomeBinder, or this cast throws
            // ClassCastException. A null target does nothing.
            NovelHomeBinder binder = (NovelHomeBinder) launchTarget;
            // binder.bridge must be non-null here. The proxy is built from its tag even when no
            // listener exists.
            SailorWebViewProxy proxy = new SailorWebViewProxy(binder.bridge.tag);
            NovelWebJsInterface jsBridge = binder.bridge;
            Context context = NovelSdk.getContext();
            // Attach a delegate to the bridge only when a tracking listener is registered
            TrackingListener listener = TrackingEvent.listener;
            // The delegate is overwritten on every launch and reset to null when no listener is
            // set. A registered listener that is not a NovelHomeTrackingListener throws
            // ClassCastException.
            jsBridge.delegate = listener == null ? null
                    : ((NovelHomeTrackingListener) listener).getResponse(context, proxy);
        }
    }
}

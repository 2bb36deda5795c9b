package app.browser.light.reader.tts;

import android.content.Context;

import app.browser.light.ad.tracking.TrackingListener;
import app.webview.wrapper.SailorWebViewProxy;

/**
 * The tracking listener a host registers (TrackingEvent.listener): it gives the novel home's JS
 * bridge its delegate for a page.
 */
public abstract class NovelHomeTrackingListener extends TrackingListener {

    public abstract Object getResponse(Context context, SailorWebViewProxy webView);
}

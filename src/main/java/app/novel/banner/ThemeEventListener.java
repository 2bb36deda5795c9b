/*
 * Reapplies night mode on the host controller from SdkRegistry.isEnabled() whenever an event
 * arrives; the event object itself is ignored.
 */
package app.novel.banner;

import app.image.cache2.RequestCallback;
import app.ubc.sdk.union.context.SdkRegistry;

public class ThemeEventListener implements RequestCallback {
    public final ReaderAdController host;
    
    public ThemeEventListener(final ReaderAdController host) {
        this.host = host;
    }

    @Override
    public void onEvent(final Object event) {
        this.host.applyNightMode(SdkRegistry.isEnabled());
    }
}

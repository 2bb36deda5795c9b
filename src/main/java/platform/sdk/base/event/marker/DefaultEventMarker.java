package platform.sdk.base.event.marker;

import app.discovery.novel.listener.NovelEventMarker;

/**
 * Records when the SDK last sent a request to its backend, and whether it carried the login cookie.
 */
public class DefaultEventMarker implements NovelEventMarker {
    public long lastRequestTime;
    public boolean withCookie;

    public void mark(boolean requested, boolean withCookie) {
        if (requested) {
            lastRequestTime = System.currentTimeMillis();
        }
        this.withCookie = withCookie;
    }
}

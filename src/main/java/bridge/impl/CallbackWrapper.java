/*
 * Adapts a HandlerSource to a LocalEvent whose name is read from the source on every getName call;
 * NovelBridge.attach builds it.
 */
package bridge.impl;

import app.novel.ad.bridge.source.HandlerSource;
import app.bus.runtime.main.handler.LocalEvent;

public class CallbackWrapper extends LocalEvent {

    public final HandlerSource callback;

    public CallbackWrapper(final NovelBridge bridge, final HandlerSource callback) {
        this.callback = callback;
    }

    @Override
    public String getName() {
        return this.callback.getName();
    }
}

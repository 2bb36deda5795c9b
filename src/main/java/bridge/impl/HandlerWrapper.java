/*
 * Adapts a HandlerSource to a LocalEvent whose name is read from the source on every getName call;
 * NovelBridge.showView builds it.
 */
package bridge.impl;

import app.novel.ad.bridge.source.HandlerSource;
import app.bus.runtime.main.handler.LocalEvent;

public class HandlerWrapper extends LocalEvent {

    public final HandlerSource handler;

    public HandlerWrapper(NovelBridge bridge, HandlerSource handler) {

        this.handler = handler;
    }
    @Override
    public String getName() {
        return this.handler.getName();
    }
}

/*
 * Sends an event name as script to the pirated-novel bridge's sender, and does nothing when no
 * sender is set.
 */
package app.discovery.novel.listener;

import app.ads.adapter.AdSource;
import app.ads.adapter.model.AdResponse;
import app.novel.piracy.PiratedNovelBridge;

public class NovelMessageDispatcher {
    public final AdResponse config;
    public final AdSource adSource;

    /**
     * The host argument is not kept.
     */
    public NovelMessageDispatcher(NovelJsBridge host, AdSource adSource, AdResponse config) {
        this.adSource = adSource;
        this.config = config;
    }

    public void dispatch(String eventName) {
        if (PiratedNovelBridge.getBridge().getSender() != null) {
            PiratedNovelBridge.getBridge().getSender().evaluateScript(eventName);
        }
    }
}

package app.novel.sdk.component.dispatch;

import app.novel.bridge.NovelBridge;

/**
 * The host's bridge when the novel SDK runs inside a debug build of the host; null otherwise.
 */
public final class AdCardHolder {
    public static volatile NovelBridge instance;

    private AdCardHolder() {
    }


}

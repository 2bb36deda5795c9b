package app.novel.detail.base.runtime;

import android.content.Context;

import bridge.impl.NovelBridge;
import bridge.impl.NovelSdk;

/**
 * What the novel web pages reach of the host: its bridge (commands, new windows) and context.
 */
public class NovelRuntimeProvider {

    public static NovelBridge getHostBridge() {
        return NovelSdk.createBridge();
    }

    public static Context getAppContext() {
        return NovelSdk.getAppContext();
    }
}

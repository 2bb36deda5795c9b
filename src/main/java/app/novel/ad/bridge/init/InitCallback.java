package app.novel.ad.bridge.init;

import com.baidu.searchbox.novel.sdk.NovelSdk;

/**
 * Told when the platform services are up: the SDK then announces its start on its event bus.
 */
public class InitCallback {
    public final NovelSdk sdk;

    public InitCallback(NovelSdk sdk) {
        this.sdk = sdk;
    }

    public void onServicesReady() {
        bridge.impl.NovelSdk.init();
    }
}

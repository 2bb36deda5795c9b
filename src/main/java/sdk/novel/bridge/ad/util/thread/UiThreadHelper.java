package sdk.novel.bridge.ad.util.thread;

import app.novel.banner.AdLayoutTask;
public class UiThreadHelper {

    public static void runOnUiThread(AdLayoutTask adLayoutTask) {
    }
}

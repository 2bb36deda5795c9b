package novel.sdk.core.ad.feed.view.tail;

import app.reader.stat.AdActionType;
public class AdDeviceUtils {

    public static void recordAction(AdActionType adActionType) {
    }
}

package app.download.ui.list.net.util;

import app.download.ui.list.detail.IntervalItem;
public class NetworkHelper {

    public static void buildNetworkJson(IntervalItem intervalItem) {
    }
}

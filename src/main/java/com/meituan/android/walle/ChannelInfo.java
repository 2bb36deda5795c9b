/*
 * Holds the channel string and extras map read for an APK; both references are stored and returned
 * exactly as passed, with no copying and no null checks.
 */
package com.meituan.android.walle;

import java.util.Map;

public class ChannelInfo {
    /** apk 对应的渠道号 */
    private final String channel;
    /** apk 对应的额外渠道信息 */
    private final Map<String, String> extras;

    public ChannelInfo(String channel, Map<String, String> extras) {
        this.channel = channel;
        this.extras = extras;
    }

    public String getChannel() {
        return channel;
    }

    public Map<String, String> getExtras() {
        return extras;
    }
}

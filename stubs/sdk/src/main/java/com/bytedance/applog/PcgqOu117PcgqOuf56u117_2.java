// Stand-in for the AppLog (Rangers) analytics SDK's start configuration: app id, channel and the options the app sets.
package com.bytedance.applog;

import java.util.HashMap;
import java.util.Map;

public class PcgqOu117PcgqOuf56u117_2 {

    /**
     * Receives the SDK's log lines.
     */
    public interface Logger {
        void log(String message, Throwable throwable);
    }

    private final String appId;
    private final String channel;
    private final Map<String, Object> options = new HashMap<>();
    private Logger logger;

    public PcgqOu117PcgqOuf56u117_2(String appId, String channel) {
        this.appId = appId;
        this.channel = channel;
    }

    public String getAppId() {
        return appId;
    }

    public String getChannel() {
        return channel;
    }

    public Logger getLogger() {
        return logger;
    }

    public void rYMRuǏrYMRuקǏ(int value) {
        options.put("rYMRuǏrYMRuקǏ", value);
    }

    public void upPƭupPںƭ(Logger logger) {
        this.logger = logger;
    }

    public void HmiSƎHmiSסƎ(boolean value) {
        options.put("HmiSƎHmiSסƎ", value);
    }

    public void sQEJmŴsQEJmڅŴ(boolean value) {
        options.put("sQEJmŴsQEJmڅŴ", value);
    }

    public void xldYwƃxldYwஈƃ(boolean value) {
        options.put("xldYwƃxldYwஈƃ", value);
    }
}

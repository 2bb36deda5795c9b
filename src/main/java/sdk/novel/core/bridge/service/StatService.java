package sdk.novel.core.bridge.service;

import com.baidu.ubc.UBCManager;

/**
 * The statistics service of the shelf: the event content and the service that takes the events.
 */
public class StatService {

    public String buildContent(String json) {
        return json;
    }

    public UBCManager getReporter() {
        return UBCManager.getInstance();
    }
}

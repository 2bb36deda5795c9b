package sdk.novel.core.service.manager;

import com.baidu.ubc.UBCManager;

/**
 * The novel pages' access to the UBC statistics service: the service that takes the events and the
 * form an event's content is sent in.
 */
public class UbcService {

    public UBCManager getManager() {
        return UBCManager.getInstance();
    }

    /** The content goes out as the JSON text it is. */
    public String wrapContent(String content) {
        return content;
    }
}

package lib.novel.core.reader.net.host;

import app.novel.utils.NovelActivityUtils;

/**
 * Host of the novel server.
 */
public class HostConfig {

    /** Host of the discount-info page: the novel server. */
    public static String getDiscountHost() {
        return getServerHost();
    }

    public static String getServerHost() {
        return NovelActivityUtils.getServerHost();
    }
}

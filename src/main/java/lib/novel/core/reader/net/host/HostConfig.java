package lib.novel.core.reader.net.host;

import app.novel.utils.NovelActivityUtils;

/**
 * Host of the novel server.
 */
public class HostConfig {

    public static String getServerHost() {
        return NovelActivityUtils.getServerHost();
    }
}

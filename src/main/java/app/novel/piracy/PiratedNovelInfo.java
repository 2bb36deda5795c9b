/*
 * Maps a nested novel object holding a hijack gid and id, with two null-tolerant gid readers.
 */
package app.novel.piracy;

import serialization.annotations.Alias;

public class PiratedNovelInfo {
    @Alias("novel")
    public HijackInfo hijackInfo;

    public class HijackInfo {
        @Alias("hijackgid")
        public String gid;
        @Alias("hijackid")
        public String hijackId;
    }

    /**
     * Returns the gid only when a hijack id is present, even an empty one; otherwise null.
     */
    public String getGidWhenIdSet() {
        return (hijackInfo != null && hijackInfo.hijackId != null) ? hijackInfo.gid : null;
    }

    public String getGid() {
        return (hijackInfo == null) ? null : hijackInfo.gid;
    }
}

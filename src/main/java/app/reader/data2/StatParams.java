/*
 * Carries seven strings of a statistics event (an id, chapter id, page id, source key and name,
 * tag and channel), filled in constructor order; only the source key and name have getters.
 */
package app.reader.data2;

public class StatParams {
    public String id;
    public String chapterId;
    public String pageId;
    public String sourceKey;
    public String sourceName;
    public String tag;
    public String channel;

    public StatParams(String id, String chapterId, String pageId, String sourceKey, String sourceName, String tag, String channel) {
        this.id = id;
        this.chapterId = chapterId;
        this.pageId = pageId;
        this.sourceKey = sourceKey;
        this.sourceName = sourceName;
        this.tag = tag;
        this.channel = channel;
    }

    public String getSourceKey() {
        return this.sourceKey;
    }

    public String getSourceName() {
        return this.sourceName;
    }
}

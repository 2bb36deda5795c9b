package app.reader.data2;

/**
 * statParams, section and sourceInfo start null. flag starts "1" and status starts STATUS_NORMAL
 * unless a constructor changes them.
 */
public class ClickRecord {
    public StatParams statParams = null;
    public String eventName;
    public String label;
    public String link;
    public String sourceKey;
    public String tag;
    public String tip;
    public String flag = "1";
    public int position;
    public String chapterId;
    public PayStatus status = PayStatus.STATUS_NORMAL;
    public int clickType;
    public int pageCount;
    public ChapterSection section;
    public SourceLink sourceInfo;
    /** The chapter's mark and checksum (copied from the catalog's Chapter by createTask). */
    public String mark;
    public String checksum;
    /** The service's extra JSON for a chapter (use_native_cache ...) and the chapter text's address. */
    public String extraJson;
    public String contentUrl;
    /** The lite reader's own id of the chapter (its memory cache key) and the id of the chapter before it. */
    public String recordKey;
    public String prevChapterId;

    /**
     * The sourceTag argument is stored in the sourceKey field.
     */
    public ClickRecord(String eventName, String label, String link, String sourceTag) {
        // a chapter: its id (the loaders read it as chapterId or eventName), title, text and the service's
        // extra JSON (read as sourceKey or extraJson)
        this.eventName = eventName;
        this.chapterId = eventName;
        this.label = label;
        this.link = link;
        this.sourceKey = sourceTag;
        this.extraJson = sourceTag;
    }

    public ClickRecord(String eventName, String label, String link, String sourceTag, int pageCount, int flag) {
        this(eventName, label, link, sourceTag);
        this.pageCount = pageCount;
    }

    /**
     * This overload sets clickType and replaces flag with the given String, which may be null.
     */
    public ClickRecord(String eventName, String label, String link, String sourceTag, int clickType, String flag) {
        this(eventName, label, link, sourceTag);
        this.clickType = clickType;
        this.flag = flag;
    }
}

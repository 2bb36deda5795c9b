package app.reader.data2;

/** Where a chapter comes from: the source's id and name, its link, and extra data (a chapter's payload). */
public class LinkInfo {
    public final String id;
    public final String label;
    public final String link;
    public final String extra;

    public LinkInfo(String id, String label, String link, String extra) {
        this.id = id;
        this.label = label;
        this.link = link;
        this.extra = extra;
    }
}

package sdk.reader.novel.lib.model.data.detail;

public class ItemInfo {

    public String attachment;
    public CharSequence buyLabel;
    public CharSequence category;
    public String code;
    public boolean enabled;
    public boolean flag;
    public String kind;
    public String link;
    public String mode;
    public String note;
    public String path;
    public String priority;
    public String reserved;
    public String source;
    public String summary;
    public String tag;
    public String title;
    public String type;
    public boolean visible;
    /** The book is on the shelf (the add-to-shelf button then opens the shelf). */
    public boolean inShelf;

    public String extra;
}

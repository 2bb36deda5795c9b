package app.download.ui.list.model.entry.item;

/**
 * One chapter row. saleType picks its status text, and values 2 and 10 also change click handling.
 */
public class ChapterItem extends ChapterItemBase {
    public String title;
    public String subtitle;
    public int saleType;
    public int beanPrice;
    public int index;
    public String sourceId;
    public String bookId;
    public ChapterList chapterList;
    public String chapterId;
    public String cid;
    /** The group row this chapter belongs to. */
    public ChapterList parent;

    /** A chapter row: viewType 2 (the list's row holder for chapters). */
    public ChapterItem() {
        viewType = 2;
    }


}

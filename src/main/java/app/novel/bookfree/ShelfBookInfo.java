package app.novel.bookfree;

import app.novel.model.AdConfig2;

/**
 * Mutable record of one shelf entry; unset fields keep Java defaults (false, 0, null).
 */
public class ShelfBookInfo {
    public boolean selected;
    public boolean isNew;
    public PurchaseState coverInfo;
    public String coverUrl;
    public String coverPath;
    public ShelfItemRecord chapter;
    public String name;
    public String author;
    public String summary;
    public String bookUrl;
    public String bookId;
    public boolean isLocal;
    public String path;
    public AdConfig2 listener;
    public String source;
    public long updateTime;
    public long addTime;
}

package app.novel.model;

import app.cache.book.BookInfo;

/**
 * model 基类
 */
public abstract class AbstractReaderModel extends BookInfo {
    /** Id of the book's source resource (the page the reader takes it from). */
    public String rid;
    /** The book's purchase record as the detail page reported it (JSON text). */
    public String purchaseInfo;

    // Fields the online and offline constructors fill besides the base ones.
    public int context2;
    public String contentView;
    public boolean hasNewChapter;
    public Float ratio = -1f;
    public int gid;
    public long discountView;
    public String backView;
    public String backIcon;
    public String hasData;
    public String handler;
    public String autoBuyLayout;
    public String autoBuyCheckIcon;
    public long autoBuySelected;
    public String autoBuyTipView;
    public float hintText;
    public long autoBuyMoreText;

    /** Id of the local text file of an imported book, empty for books from the store. */
    public String txtId;
    /** Read progress in the whole book, -1 while unread. */
    public float viewProgress = -1f;
    /** "1" while the book is free to read, "0" once it must be bought. */
    public String bookFree = "1";


    // Shelf and reader fields of the stored record (searchboxdownload row, see BookDataStore).
    public String chapterNumber;
    public String cacheId;
    public long timestamp;
    public int categoryId;
    public String bookProgress;
    public String extraInfo;
    public String statisticsExt;
    /** Reading font level and offsets of a local text book. */
    public String fontLevel;
    public long startOffset;
    public long endOffset;
    public String totalPages;
    public int readerType;
    public String webParams;
    // Shelf card fields copied into the JSON cache (ShelfCacheItem).
    public String view;
    public String context;
    public String infoContainer;
    public String discountContainer;
    public String headerView;
    public String extraView;
    public String detailIcon;
    public String closeView;
    public String closeIcon;
    public String couponDetailView;
    public String beanTexts;
    public String doc1Texts;
    public String couponTipView;
    public String bannerView;
    public String autoBuyMoreContainer;
    public String autoBuyMoreIcon;
    public String buyInfo;
    public String bonusInfo;
    public String adVideoRequest;

    public String getLastOffset() {
        return fontLevel;
    }

    public int getReaderType() {
        return readerType;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    public String getWebParams() {
        return webParams;
    }

    public String isFree() {
        return bookFree;
    }
}

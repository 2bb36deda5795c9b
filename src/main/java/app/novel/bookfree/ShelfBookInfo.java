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
    public String source;
    public long updateTime;
    public long addTime;

    // The book's free-reading state ("bookfree" answer).
    /** Free for now (limited-time free); its end ("end_time"). */
    public boolean isFreeForNow;
    public String freeEndTime;
    /** New users' seven free days: whether in them, the notice, the end (seconds) and its text prefix. */
    public boolean inSevenDaysFree;
    public String sevenDaysToast;
    public long sevenDaysEndTime;
    public String sevenDaysTextPrefix;
    /** A guest's one free day: taken, its end (seconds) and what the offer shows. */
    public boolean guestFreeGot;
    public long guestFreeEndTime;
    public String guestFreeTitle;
    public String guestFreeImgUrl;
    public String guestFreeSubTitle;
    public String guestFreeDesc;
    public String guestFreeButtonDoc;
    public ShelfItemRecord membership;
    /** The ad-free authorization offer of the book ("noadauth"): what the reader's ad-free tips show. */
    public AdConfig2 noAdAuth;
    public PurchaseState membershipPlus;
    public String giftRewardSchema;
    /** A countdown offer is shown (with its source, last chapter and book name). */
    public boolean hasCountdown;
    public String sourceId;
    public String sourceName;
    public String lastChapter;
}

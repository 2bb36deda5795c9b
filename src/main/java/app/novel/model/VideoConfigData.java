package app.novel.model;

import app.novel.model.OnlineBookInfo;
import java.util.List;

import app.model.data.BookshelfEconomicData;

/**
 * Plain holder; every field stays null until assigned.
 */
public class VideoConfigData {
    public BookshelfEconomicData economicData;
     public List<OnlineBookInfo> bookList;
     public List<OnlineBookInfo> recommendList;
     public List<String> tags;
     public String strategy;

    public List<String> adsById;
    public List<OnlineBookInfo> books;
    public String countText;
    public List<String> deleteIds;
    public java.util.List ids;
    public List<OnlineBookInfo> items;
    public boolean loading;
    public List<OnlineBookInfo> newBooks;
    public List<OnlineBookInfo> onlineBooks;
    public List<OnlineBookInfo> presetBooks;
    public List<OnlineBookInfo> presetList;
    /** The shelf as the cloud sync answered it. */
    public List<OnlineBookInfo> syncedBooks;
    public java.util.List recommendBooks;
    public String totalCount;
}

package app.novel.model;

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

}

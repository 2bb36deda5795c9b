/*
 * Plain holder for shelf and video configuration results: economic data, book and recommendation
 * lists, tags, strategy text and counts; it has no logic and every field starts null.
 */
package app.novel.model;

import app.novel.model.OnlineBookInfo;
import java.util.List;

import app.model.data.BookshelfEconomicData;

public class VideoConfigData {
    public BookshelfEconomicData economicData;
     public List<OnlineBookInfo> bookList;
     public List<OnlineBookInfo> recommendList;
     public List<String> tags;
     public String strategy;

    public String countText;
    public List<String> deleteIds;
    public List<OnlineBookInfo> presetBooks;
    public String totalCount;
}

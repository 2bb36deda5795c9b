package com.core.app.discovery.novel.recommend.book;

import java.util.List;

/**
 * A recommended book shown as an ad card (recommend answers): the book and how often it is shown.
 */
public class AdBookItem {

    /** Show once every this many chapters. */
    public int frequencyChapter;
    /** How many books one showing holds. */
    public int eachShowNum;
    public String bookId;
    public String title;
    public String author;
    public String coverImage;
    public String recommendWords;
    /** The book's category ids (recommend answers of the shelf). */
    public List<String> categoryIds;
    /** The book's category names (recommend answers of the reader). */
    public List<String> categories;
}

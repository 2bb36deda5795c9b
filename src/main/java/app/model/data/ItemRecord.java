/*
 * Data holder for a record; callers can read url, name, title, subtitle, image and author through
 * getters or directly.
 */
package app.model.data;

public class ItemRecord {

    public String getUrl() {
        return url;
    }

    public String getName() {
        return name;
    }

    public String url;
    public String title;
    public String subtitle;
    public String name;
    public String image;
    public String author;
    /**
     * pageCount and the fields below have no getters, so callers read them directly.
     */
    public int pageCount;
    public String itemId;

    public String getSubtitle() {
        return subtitle;
    }

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }

    public String getAuthor() {
        return author;
    }

    public String attachment;
    public String bookId;
    public String chapterName;
    public String code;
    public String coverUrl;
    public String extra;
    public String kind;
    public String link;
    public String note;
    public String path;
    /**
     * Priority is a String here, unlike the int priority in BaseItem and Catalog.
     */
    public String priority;
    public String source;
    public String updateTime;
}

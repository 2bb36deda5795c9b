/*
 * Plain holder of display strings for a book link: title, text, tag fields and several image URLs.
 */
package app.novel.model;

public class BookLinkInfo {

    public String title;
    public String bannerUrl;
    public String linkUrl;
    public String iconUrl;
    public String pictureUrl;

    public String dayIconUrl;
    public String lightIconUrl;
    public String tagImage;
    public String tagText;
    public String text;
}

package app.novel.bookfree;

public class ShelfItemRecord {

    /**
     * Defaults to 0 until assigned; title and url start null.
     */
    public long updateTime = 0;
    public String title;

    public String url;

}

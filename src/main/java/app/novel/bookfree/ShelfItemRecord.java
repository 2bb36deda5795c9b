package app.novel.bookfree;

public class ShelfItemRecord {

    /**
     * Defaults to 0 until assigned; title and url start null.
     */
    public long updateTime = 0;
    public String title;

    public String url;

    // A membership's free reading: its notice, the notice's text prefix, its end (seconds) and the member's book.
    public String toast;
    public String textPrefix;
    public long endTime;
    public String memberId;

}

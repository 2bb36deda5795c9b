package app.reader.data2;

/**
 * Plain holder. chapterIndex starts at 0; title and URL start null.
 */
public class ChapterInfo {
    public int chapterIndex = 0;
    public String chapterTitle;
    public String chapterUrl;

    /** Ad frequency of the pirated-content answer's ad banner. */
    public int adFreq;

    /** The ad page of the answer that the lite reader's list inserts (AdInsertCallback). */
    public Object adData;
}

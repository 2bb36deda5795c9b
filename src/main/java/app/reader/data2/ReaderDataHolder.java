package app.reader.data2;

/**
 * All fields are null until a caller assigns them.
 */
public class ReaderDataHolder {
    public String bookId;
    public String sourceId;
    public ChapterInfo chapterInfo;
    public ProgressInfo progressInfo;

    /** The book description of the pirated-content answer. */
    public String description;
}

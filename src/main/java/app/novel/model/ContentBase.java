package app.novel.model;

/**
 * Plain mutable holder of one string value, with no checks.
 */
public class ContentBase {
    public String value;

    public String progress;
    public String status;

    /** The chapter the content belongs to (subclasses read it from their source). */
    public String getChapterTitle() {
        return value;
    }
}

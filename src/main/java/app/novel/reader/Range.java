package app.novel.reader;

/** A chapter's byte range inside the book's content file (both ends inclusive). */
public class Range {
    public int start;
    public int end;

    public Range(int start, int end) {
        this.start = start;
        this.end = end;
    }
}

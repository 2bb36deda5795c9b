package app.novel.reader;

/** Adjacent or overlapping chapter ranges merged into one byte range (both ends inclusive). */
public class MergedRange {
    public int start;
    public int end;

    public MergedRange(int start, int end) {
        this.start = start;
        this.end = end;
    }
}

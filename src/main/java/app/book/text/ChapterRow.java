package app.book.text;

/** A loaded range of the model list (start chapter and length), kept in load order to release the oldest. */
public final class ChapterRow {
    public final int start;
    public final int row;

    public ChapterRow(int start, int row) {
        this.start = start;
        this.row = row;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ChapterRow && ((ChapterRow) o).start == start && ((ChapterRow) o).row == row;
    }

    @Override
    public int hashCode() {
        return start * 31 + row;
    }
}

/*
 * Immutable page identifier made of start, end, line and offset, with value-based equality and a
 * matching hash.
 */
package app.book.text;

final public class PageKey {
    public final int start;
    public final int end;
    public final int line;
    public final int offset;

    /**
     * The chapter and paragraph arguments are not stored, so keys that differ only in them compare
     * equal.
     */
    public PageKey(int chapter, int paragraph, int start, int end, int line, int offset) {
        this.start = start;
        this.end = end;
        this.line = line;
        this.offset = offset;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof PageKey)) {
            return false;
        }
        PageKey other = (PageKey) o;
        return
                start == other.start &&
                        end == other.end &&
                        line == other.line &&
                        offset == other.offset;
    }

    @Override
    public int hashCode() {
        // Folds the fields with multiplier 13; with line=1, offset=2, end=3, start=4 this gives
        // ((1*13+2)*13+3)*13+4 = 2578.
        int code = line;
        code = code * 13 + offset;
        code = code * 13 + end;
        code = code * 13 + start;
        return code;
    }
}

/*
 * Pairs a start and end value with the LoadState they belong to, in public mutable fields.
 */
package app.book.text;

/**
 * 文本相关
 */
public class TextSpan {
    public int start, end;
    public LoadState model;

    public TextSpan(int start, int end, LoadState model) {
        this.start = start;
        this.end = end;
        this.model = model;
    }


}

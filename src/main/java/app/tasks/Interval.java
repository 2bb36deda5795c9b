package app.tasks;

/**
 * One laid-out element on a page: its text position (paragraph, word, offset), its box (x from minValue to
 * maxValue, y from start to end), how it is marked (info.spec) and the element itself (content).
 */
public final class Interval extends TextPosition implements LayoutOptions {

    /** The style information of an interval. */
    public static final class Info {
        public final SpanSpec spec;

        public Info(SpanSpec spec) {
            this.spec = spec != null ? spec : SpanSpec.PLAIN;
        }
    }

    public final int minValue;
    public final int maxValue;
    public final int start;
    public final int end;
    public final Info info;
    public final Object content;

    public Interval(int paragraph, int word, int offset, int minValue, int maxValue, int start, int end, Info info,
            Object content) {
        super(paragraph, word, offset);
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.start = start;
        this.end = end;
        this.info = info != null ? info : new Info(null);
        this.content = content;
    }

    @Override
    public int getParagraph() {
        return paragraph;
    }

    @Override
    public int getOffset() {
        return word;
    }

    public boolean contains(int x, int y) {
        return x >= minValue && x <= maxValue && y >= start && y <= end;
    }
}

package app.tasks;

import java.util.List;

/** How an interval is marked: the hyperlink (or other span) it belongs to; name is null for plain text. */
public class SpanSpec extends IndexRange {
    public static final SpanSpec PLAIN = new SpanSpec(null, null);

    public SpanSpec(String name, List<Integer> indices) {
        super(name, indices);
    }
}

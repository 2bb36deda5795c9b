package app.novel.hudong.comment.input.submit.filter;

import android.text.InputFilter;

/**
 * A bullet comment holds at most 20 characters (the counter shows "/20").
 */
public class InputLengthFilter extends InputFilter.LengthFilter {
    public static final int MAX = 20;

    public InputLengthFilter() {
        super(MAX);
    }
}

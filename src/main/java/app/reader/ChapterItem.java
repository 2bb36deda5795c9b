package app.reader;

/**
 * The line a chapter shows in the lite reader's title bar: a short title, a message (dark theme) or label
 * (light theme) handed to the view's message callback, and the link its link view opens.
 */
public class ChapterItem {
    public String title;
    public String message;
    public String label;
    public String link;
}

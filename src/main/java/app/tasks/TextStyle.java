package app.tasks;

/** The style a line is laid out with (size, spacing and indents). */
public class TextStyle {
    public int fontSize = 18;
    public int lineSpacePercent = 160;
    public int leftIndent;
    public int rightIndent;
    public int firstLineIndent;
}

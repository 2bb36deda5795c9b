package app.ui.textstyle;

/** A text style of the reader: its name, the font size (sp) and the line spacing (percent of the size). */
public class AsyncTasks {

    public final String name;
    public final int fontSize;
    public final int lineSpace;

    public AsyncTasks(String name, int fontSize) {
        this(name, fontSize, 0);
    }

    public AsyncTasks(String name, int fontSize, int lineSpace) {
        this.name = name;
        this.fontSize = fontSize;
        this.lineSpace = lineSpace;
    }

    public int getFontSize() {
        return fontSize;
    }
}

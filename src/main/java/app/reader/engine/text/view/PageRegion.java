package app.reader.engine.text.view;

/** A marked region of the page text (kind 1: a chapter link named name, 2: selected text). */
public class PageRegion {
    public byte kind;
    public String name;

    public PageRegion(byte kind, String name) {
        this.kind = kind;
        this.name = name;
    }
}

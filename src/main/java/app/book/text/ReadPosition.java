package app.book.text;

import app.tasks.AdStrategy;

/** A reading position: the text cursor (null when the chapter is not loaded), the chapter and its position key. */
public class ReadPosition {
    public final AdStrategy cursor;
    public final int chapterOffset;
    public final String key;

    public ReadPosition(AdStrategy cursor, int chapterOffset, String key) {
        this.cursor = cursor;
        this.chapterOffset = chapterOffset;
        this.key = key;
    }

    @Override
    public String toString() {
        return chapterOffset + "/" + key;
    }
}

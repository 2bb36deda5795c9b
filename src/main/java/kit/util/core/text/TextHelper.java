package kit.util.core.text;

import app.reader.menu.ReaderBridge;

/** Text keys of the reader. */
public class TextHelper {

    /** The key of chapter index (its chapter id) followed by suffix. */
    public static String toChapterKey(int chapterIndex, String suffix) {
        String key = ReaderBridge.getChapterKey(chapterIndex);
        return (key == null ? "" : key) + (suffix == null ? "" : suffix);
    }
}

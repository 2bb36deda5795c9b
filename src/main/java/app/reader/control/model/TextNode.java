package app.reader.control.model;

import app.tasks.AdStrategy;

/**
 * A sentence read aloud: its text between the cursors prev (start) and next (end). index, prev,
 * next and text are fixed at construction; level and charOffset are its start in the chapter.
 */
public class TextNode {

    public final AdStrategy prev;
    public final AdStrategy next;
    public final String text;

    public final int index;

    public int level;
    /** The characters before this sentence in its chapter (set with level when the chapter is sent). */
    public int charOffset;

    public TextNode(int ndex, AdStrategy prev, AdStrategy next, String cntent) {
        this.index = ndex;
        this.prev = prev;
        this.next = next;

        this.text = cntent;

    }

    /** The cursor is in this sentence: at or after its start and before its end. */
    public boolean contains(AdStrategy cursor) {
        if (cursor == null || prev == null || !cursor.isWithin(prev)) {
            return false;
        }
        return next == null || !next.sameText(cursor) || cursor.isBefore(next);
    }
}

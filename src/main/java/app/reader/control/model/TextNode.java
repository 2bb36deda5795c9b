package app.reader.control.model;

import app.tasks.AdStrategy;

/**
 * Only level is mutable. index, prev, next and text are fixed at construction.
 */
public class TextNode {

    public final AdStrategy prev;
    public final AdStrategy next;
    public final String text;

    public final int index;

    public int level;

    public TextNode(int ndex, AdStrategy prev, AdStrategy next, String cntent) {
        this.index = ndex;
        this.prev = prev;
        this.next = next;

        this.text = cntent;

    }
}

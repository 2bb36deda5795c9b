/*
 * Mutable int wrapped as a ChapterNode, with a public value field.
 */
package app.novel.bookshelf.tasks;

import app.reader.data2.ChapterNode;

public class IntValueHolder implements ChapterNode {
    public int value;

    public IntValueHolder(int value) {
        this.value = value;
    }
}

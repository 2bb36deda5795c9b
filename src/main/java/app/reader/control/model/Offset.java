package app.reader.control.model;

/**
 * Where voice reading starts in a chapter: the sentence (position) and its character offset;
 * value is a free counter callers change in place.
 */
public class Offset {

    public int value;
    /** The sentence (TextNode index) reading starts at. */
    public int position;
    /** The characters before that sentence in the chapter. */
    public int charOffset;

    public Offset() {
    }
}

package app.reader.control.model;

/**
 * Mutable int holder. value starts at 0, and callers change it in place.
 */
public class Offset {

    public int value;

    public Offset() {
    }
}

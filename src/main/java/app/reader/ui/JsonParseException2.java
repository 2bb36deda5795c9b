package app.reader.ui;

/** The text at a reading position could not be read (no text there, or not text). */
public class JsonParseException2 extends Exception {

    public JsonParseException2() {
        super();
    }

    public JsonParseException2(String message) {
        super(message);
    }
}

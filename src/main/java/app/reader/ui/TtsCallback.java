package app.reader.ui;

/** Told when speech starts at a position of the text. */
public interface TtsCallback {

    void onStart(String text, long position);
}

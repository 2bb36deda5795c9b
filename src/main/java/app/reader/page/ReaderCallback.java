package app.reader.page;

/** Marker interface. */
public interface ReaderCallback {
}

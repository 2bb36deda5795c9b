package app.reader.menu;

/**
 * Marker interface with no methods to implement.
 */
public interface ReaderListener {
}

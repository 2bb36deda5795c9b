package app;

/** Told how far a stream copy has come (bytes copied of the total). */
public interface CopyListener {
    default boolean onBytesCopied(int current, int total) {
        return true;
    }
}

package app.image.load;

/** Why an image did not load. */
public enum LoadResult {
    IO_ERROR, DECODING_ERROR, NETWORK_DENIED, OUT_OF_MEMORY, UNKNOWN
}

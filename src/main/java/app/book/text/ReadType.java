package app.book.text;

/**
 * How a book is read. The order is stored: ModelListCache.toReadTypeCode writes the ordinal into
 * cache file names and readTypeFromCode reads it back.
 */
public enum ReadType {
    ORGANIZED_ONLINE,
    PLAIN_OFFLINE,
    ORGANIZED_OFFLINE,
    ORGANIZED_MIXTURE,
    LOCAL_TXT
}

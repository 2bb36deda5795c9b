package app.reader.litereader.callback;

/** Outcome of a lite-reader load shown in its list footer: the loading row goes, or shows an error. */
public enum LoadResult {
    remove,
    error
}

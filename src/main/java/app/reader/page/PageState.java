package app.reader.page;

/** State of one page slot of the bitmap cache: nothing, being built, or drawn and ready. */
public enum PageState {
    empty,
    preparing,
    ready
}

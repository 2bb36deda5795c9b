package app.reader.page;

/** Page bitmaps of the reader's canvas ads are to be drawn again. */
public class PageScroller {
    public static volatile boolean forceReload;
}

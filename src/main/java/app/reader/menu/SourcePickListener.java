package app.reader.menu;

import app.reader.data2.PromoBookPage;

/**
 * The reader's answer to a source picked in the change-source menu (ReaderMenuManager.pageListener,
 * set by the reading screen): the chapter is read from that source from now on.
 */
public interface SourcePickListener {
    void onSourcePicked(PromoBookPage page);
}

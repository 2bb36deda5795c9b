package app.reader.litereader.callback;

/** Told when the lite reader's list is scrolled to its top or its bottom (LiteReaderView.edgeListener). */
public interface ReaderEdgeListener {
    void onTopReached();

    void onBottomReached();
}

package app.reader.litereader.callback;

import com.baidu.searchbox.reader.litereader.view.LiteReaderView;

/** The lite reader view a chapter-load callback reports to. */
public class ChapterLoaderHost {
    public final LiteReaderView readerView;

    public ChapterLoaderHost(LiteReaderView readerView) {
        this.readerView = readerView;
    }
}

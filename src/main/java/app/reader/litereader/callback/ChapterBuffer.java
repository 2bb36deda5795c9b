package app.reader.litereader.callback;

import com.baidu.searchbox.reader.litereader.view.LiteReaderView;

/** The lite reader's page list as the buffer tasks see it (the same adapter). */
public class ChapterBuffer extends PageListAdapter {
    public ChapterBuffer(LiteReaderView owner) {
        super(owner);
    }
}

/*
 * Registers a LiteReaderActivity as a LiteReaderView reader event listener by holding it, and
 * declares no handler methods of its own.
 */
package app.reader.litereader.callback;

import com.baidu.searchbox.reader.litereader.view.LiteReaderActivity;
import com.baidu.searchbox.reader.litereader.view.LiteReaderView;

public class ActivityViewListener implements LiteReaderView.ReaderEventListener {

    public final LiteReaderActivity activity;

    public ActivityViewListener(LiteReaderActivity readerActivity) {
        activity = readerActivity;
    }
}

/*
 * View listener bound to the reader activity it was created with, kept in a public field.
 */
package app.reader.litereader.callback;

import com.baidu.searchbox.reader.litereader.view.LiteReaderActivity;
import com.baidu.searchbox.reader.litereader.view.LiteReaderView;

public class ReaderViewCallback implements LiteReaderView.ViewListener {
    public final LiteReaderActivity activity;
    public ReaderViewCallback(LiteReaderActivity act) { this.activity = act; }
}

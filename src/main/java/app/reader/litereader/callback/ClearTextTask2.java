/*
 * Runnable that empties the reader view's text view, and does nothing when the view has no text
 * view.
 */
package app.reader.litereader.callback;

import com.baidu.searchbox.reader.litereader.view.LiteReaderView;

public class ClearTextTask2 implements Runnable {
    public final LiteReaderView view;
    public ClearTextTask2(LiteReaderView view) {
        this.view = view;
    }
    @Override
    public void run() {
        if (LiteReaderView.getTextView(view) != null) {
            LiteReaderView.getTextView(view).setText("");
        }
    }
}

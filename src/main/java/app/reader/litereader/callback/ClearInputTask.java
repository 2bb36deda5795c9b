/*
 * Runnable that empties the view's input field by setting its text to an empty string, and does
 * nothing when there is no input view.
 */
package app.reader.litereader.callback;

import com.baidu.searchbox.reader.litereader.view.LiteReaderView;

public class ClearInputTask implements Runnable {

    public final LiteReaderView view;

    public ClearInputTask(LiteReaderView lv) {
        view = lv;
    }

    @Override
    public void run() {
        if (LiteReaderView.getInputView(view) != null)
            LiteReaderView.getInputView(view).setText("");
    }
}

/*
 * Seekbar bubble listener bound to one LiteReaderActivity, which it stores at construction, and it
 * declares no callback methods itself.
 */
package app.reader.litereader.callback;

import com.baidu.searchbox.reader.litereader.view.LiteReaderActivity;
import com.baidu.searchbox.reader.litereader.view.litemenu.SeekbarBubbleView;

public class SeekbarBubbleListener implements SeekbarBubbleView.BubbleListener {

    public final LiteReaderActivity activity;

    public SeekbarBubbleListener(LiteReaderActivity readerActivity) {
        activity = readerActivity;
    }
}

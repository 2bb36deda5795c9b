package app.reader.litereader.callback;

import com.baidu.searchbox.reader.litereader.view.LiteReaderActivity;
import com.baidu.searchbox.reader.litereader.view.LiteReaderActivity$3;
import com.baidu.searchbox.reader.litereader.view.LiteReaderView;

public class ChapterJumpCallback implements LiteReaderView.PageJumpCallback {
    public final LiteReaderActivity$3 outer;
    public final int position;

    public ChapterJumpCallback(LiteReaderActivity$3 outer, int position) {
        this.outer = outer;
        this.position = position;
    }

    @Override
    public void onSuccess(int fromPage, int toPage) {
        // Page numbers are ignored, and the jump always goes to the chapter position fixed at
        // construction.
        LiteReaderActivity.jumpToChapter(outer.this$0, position);
    }

    /**
     * Errors are dropped, with no jump and no message.
     */
    @Override
    public void onError(int code, String message) {
    }
}

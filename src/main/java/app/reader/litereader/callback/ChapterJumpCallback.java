/*
 * Continues a chapter-menu selection once a page jump finishes. On success it asks the menu
 * callback's activity to jump to the stored chapter position. Errors are received and left without
 * any action.
 */
package app.reader.litereader.callback;

import com.baidu.searchbox.reader.litereader.view.LiteReaderActivity;
import com.baidu.searchbox.reader.litereader.view.LiteReaderActivity.ChapterMenuCallback;
import com.baidu.searchbox.reader.litereader.view.LiteReaderView;

public class ChapterJumpCallback implements LiteReaderView.PageJumpCallback {
    public final ChapterMenuCallback outer;
    /**
     * The chapter position chosen in the menu; it is fixed at construction and used only after the
     * jump succeeds.
     */
    public final int position;

    public ChapterJumpCallback(ChapterMenuCallback outer, int position) {
        this.outer = outer;
        this.position = position;
    }

    @Override
    public void onSuccess(int fromPage, int toPage) {
        LiteReaderActivity.jumpToChapter(outer.activity, position);
    }

    @Override
    public void onError(int code, String message) {
    }
}

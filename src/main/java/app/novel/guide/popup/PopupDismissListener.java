/*
 * Dismiss handler that finishes the guide activity whenever its dialog closes, by a button or by
 * cancelling, then passes false and the book id to PiratedNovelBridge.finishReaderDelayed.
 */
package app.novel.guide.popup;

import android.content.DialogInterface;

import com.baidu.searchbox.discovery.novel.guide.NovelFloatGuideActivity;

import app.novel.piracy.PiratedNovelBridge;

public class PopupDismissListener implements DialogInterface.OnDismissListener {
    public final NovelFloatGuideActivity activity;
    public final String bookId;

    public PopupDismissListener(NovelFloatGuideActivity activity, String bookId) {
        this.activity = activity;
        this.bookId = bookId;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        this.activity.finish();
        PiratedNovelBridge.getInstance().finishReaderDelayed(false, this.bookId);
    }
}

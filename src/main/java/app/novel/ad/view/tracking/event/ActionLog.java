/*
 * When a toast's go-to-bookshelf action fires, every toast is closed and the flow splits on TTS
 * state. While TTS plays, a full-screen guide activity asks to stop it first. Otherwise the
 * bookshelf tab opens, the reader is finished if a host exists, and a click is logged. The final
 * fields are set once in the constructor; they choose which click event is logged and carry its
 * parameters.
 */
package app.novel.ad.view.tracking.event;

import android.content.Intent;

import com.baidu.searchbox.discovery.novel.NovelHomeActivity;
import com.baidu.searchbox.discovery.novel.guide.NovelFloatGuideActivity;

import bridge.impl.NovelSdk;
import bridge.impl.AppContextHolder;
import app.novel.reader.UbcTtsFlow;
import app.toast.ui.HighlightToast;
import app.toast.ui.ToastDismissCallback;
import app.toast.ui.ToastUtils;
import plugin.novel.reader.ui.host.ReaderHostImpl;
import app.reader.ui.ReaderMenuAction;
import reader.ui.page.view.scroll.draw.ScrollPagePainter;
import reader.listener.ReaderHost;

/**
 * Action for going to bookshelf, used as toast action.
 * Implements ToastDismissCallback to handle dismiss.
 */
public final class ActionLog implements ToastDismissCallback {

    public final boolean addedToShelf;
    public final String bookId;
    public final String referrer;
    public final String ext;
    public final String source;
    public final String value;

    @Override
    public void dismiss() {
        ToastUtils.dismissAll();
        HighlightToast.hideToast();
        // While TTS is active nothing is logged or finished here. The guide activity, started with
        // the new-task flag from the current activity, takes over.
        if (UbcTtsFlow.ttsActive) {
            Intent intent = new Intent(AppContextHolder.getCurrentActivity(), NovelFloatGuideActivity.class);
            intent.putExtra("guide_type", "stop_tts_for_goto_book_shelf_dlg");
            intent.putExtra("is_fullscreen", true);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            AppContextHolder.getCurrentActivity().startActivity(intent);
        } else {
            NovelHomeActivity.launch(NovelSdk.getContext(), "reader",
                    NovelHomeActivity.HomeTab.BOOKSHELF);

            // The reader is exited only if a host is registered.
            ReaderHost readerHost = ReaderHost.instance;
            if (readerHost != null) {
                // Reached only when ReaderHost.instance is non-null. Finishing goes through the
                // reader manager's text style object.
                app.reader.data2.ReaderManager.getInstance(NovelSdk.getContext()).textStyle.finishActivity();
            }
            // A book already on the shelf logs a fixed click event. Otherwise the book id,
            // referrer, source, value and ext fields make up the logged event.
            if (addedToShelf) {
                EventLogger.logClick("novel", "click", "addedtoshelf", "goshelf", null);
            } else {
                EventLogger.logClickWithSource(bookId, "click", referrer, "toast_gotoshelf", source, value, ext);
            }
        }
    }

    public ActionLog(boolean addedToShelf, String bookId, String referrer, String source,
                     String value, String ext) {
        this.addedToShelf = addedToShelf;
        this.bookId = bookId;
        this.referrer = referrer;
        this.source = source;
        this.value = value;
        this.ext = ext;
    }


}

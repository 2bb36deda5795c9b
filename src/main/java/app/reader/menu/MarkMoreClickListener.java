/*
 * Opens the comment page from the mark-more panel. Clicks within 500 ms of a previous one are
 * ignored, as are panels with no main menu. Otherwise, when a top-icon handler exists, the reading
 * controller's comments are flagged stale and a comment item is shown through the handler. The
 * toolbar event and the panel dismissal happen whether or not a handler was found.
 */
package app.reader.menu;

import android.view.View;

import com.baidu.searchbox.reader.view.MainMenuView;
import com.baidu.searchbox.reader.view.ReaderMarkMoreView;

import app.discovery.novel.listener.MemberTopIconHandler;
import app.novel.util2.ReaderUtils;
import app.reader.callback.ReaderEvents;
import app.reader.ui.ReadingController;

public class MarkMoreClickListener implements View.OnClickListener {
    public final ReaderMarkMoreView markMoreView;
    public final String source;

    public MarkMoreClickListener(ReaderMarkMoreView markMoreView, String source) {
        this.markMoreView = markMoreView;
        this.source = source;
    }

    @Override
    public void onClick(View v) {
        if (ReaderBridge.isFastClick(500L)) {
            return;
        }
        MainMenuView mainMenuView = markMoreView.mainMenuView;
        if (mainMenuView == null) {
            return;
        }
        MemberTopIconHandler topIconHandler = mainMenuView.getReaderWidget().getTopIconHandler();
        if (topIconHandler != null) {
            ReadingController controller = ReaderBridge.getReaderController();
            if (controller != null) {
                // Set before the comment page opens, so the reader's comments count as out of date
                // afterwards.
                controller.commentsStale = true;
            }
            // A type-4 item is the comment entry: the handler opens the book's comment page.
            MenuItem2 commentItem = new MenuItem2(markMoreView.context, 4, source);
            commentItem.type = 4;
            topIconHandler.show(commentItem, markMoreView.context, markMoreView.anchorView);
        }
        // Sent even when no top-icon handler was available.
        ReaderUtils.sendEvent(ReaderEvents.UBC_EVENT_TOOLBAR_MENU_CLICK, "reader_setting", "comment");
        markMoreView.dismiss(true);
    }
}

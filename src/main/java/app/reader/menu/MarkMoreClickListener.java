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
        // Throttled clicks return before any state change, stat or popup.
        if (ReaderBridge.isWithinThrottle(500L)) {
            return;
        }
        MainMenuView mainMenuView = markMoreView.mainMenuView;
        if (mainMenuView == null) {
            return;
        }
        // With no top-icon handler, no popup is shown. The stat and setShowing(true) below still
        // run.
        MemberTopIconHandler topIconHandler = mainMenuView.getReaderWidget().getTopIconHandler();
        if (topIconHandler != null) {
            ReadingController controller = ReaderBridge.getReaderController();
            if (controller != null) {
                // Comments are marked stale before the popup opens.
                controller.commentsStale = true;
            }
            // The item is created once and reused. Its label comes from the source of the first
            // click only.
            if (markMoreView.markMoreItem == null) {
                markMoreView.markMoreItem = new MarkMenuItem(markMoreView.context, 4, null);
                markMoreView.markMoreItem.label = source;
            }
            topIconHandler.show(
                            markMoreView.markMoreItem, markMoreView.context, markMoreView.getAnchorView());
        }
        ReaderUtils.sendEvent(ReaderEvents.UBC_EVENT_TOOLBAR_MENU_CLICK, "reader_setting", "comment");
        markMoreView.setShowing(true);
    }
}

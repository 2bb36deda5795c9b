package app.reader.menu;

import android.view.View;

import com.baidu.searchbox.reader.view.ReaderMarkMoreView;

import app.novel.util2.ReaderUtils;
import app.reader.callback.ReaderEvents;

public class ReaderMarkMoreClickListener implements View.OnClickListener {
    public final ReaderMarkMoreView view;

    public ReaderMarkMoreClickListener(ReaderMarkMoreView view2) {
        this.view = view2;
    }

    @Override
    public void onClick(View v) {
        // When isFastClick(500L) reports true, the click is dropped before any callback or
        // logging.
        if (ReaderBridge.isFastClick(500L)) {
            return;
        }
        // The listener is optional. Both log events and the final call run whether or not it is
        // set.
        // The main menu's introduction listener opens the book's detail page.
        if (this.view.mainMenuView != null && this.view.mainMenuView.introductionListener != null) {
            this.view.mainMenuView.introductionListener.onIntroductionClick(this.view.getBookInfo());
        }
        ReaderUtils.logUbcEvent(ReaderEvents.UBC_EVENT_TOOLBAR_MENU_CLICK, "reader_setting", "brief_introduction");
        ReaderUtils.logStatEvent("novel", "click", "reader_setting", "more_intro", "");
        this.view.dismiss(true);
    }
}

package app.reader.menu;

import android.view.View;

import com.baidu.searchbox.reader.view.MainMenuView;

import app.novel.util2.ReaderUtils;
import app.reader.callback.ReaderEvents;

public class MainMenuClickListener implements View.OnClickListener {
    public final MainMenuView view;

    public MainMenuClickListener(MainMenuView view2) {
        this.view = view2;
    }

    @Override
    public void onClick(View v) {
        // Ignored when isInAnimation() is true or a fast click is reported. The event is logged
        // even without a listener.
        if (!this.view.isInAnimation() && !ReaderBridge.isFastClick(500L)) {
            if (this.view.introductionListener != null) {
                this.view.introductionListener.onIntroductionClick(MainMenuView.getOpenBook(this.view));
            }
            ReaderUtils.logUbcEvent(ReaderEvents.UBC_EVENT_TOOLBAR_MENU_CLICK, "reader_setting", "brief_introduction");
        }
    }
}

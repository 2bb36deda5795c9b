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
        // Ignored when ml9uhœml9uhൔœ() is true or a fast click is reported. The event is logged
        // even without a listener.
        if (!this.view.ml9uhœml9uhൔœ() && !ReaderBridge.isFastClick(500L)) {
            if (this.view.i7exXƠi7exXົƠ != null) {
                this.view.i7exXƠi7exXົƠ.onIntroductionClick(MainMenuView.Ia0YuƖIa0YuЇƖ(this.view));
            }
            ReaderUtils.logUbcEvent(ReaderEvents.UBC_EVENT_TOOLBAR_MENU_CLICK, "reader_setting", "brief_introduction");
        }
    }
}

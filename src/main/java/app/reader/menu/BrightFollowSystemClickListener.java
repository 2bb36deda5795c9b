package app.reader.menu;

import android.view.View;

import com.baidu.searchbox.reader.view.BrightMenuView;

import app.novel.util2.ReaderUtils;

public class BrightFollowSystemClickListener implements View.OnClickListener {
    public final BrightMenuView view;

    public BrightFollowSystemClickListener(BrightMenuView view2) {
        this.view = view2;
    }

    @Override
    public void onClick(View v) {
        // Always passes true. The stat category comes from statisticsGroup rather than a literal.
        BrightMenuView.setFollowSystem(view, true);
        ReaderUtils.logStatEvent(BrightMenuView.statisticsGroup, "click", "reader_setting", "followsystem", "");
    }
}

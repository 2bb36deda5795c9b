package app.reader.menu;

import android.view.View;

import com.baidu.searchbox.reader.view.ChapterDetailHeaderView;

/**
 * 详情页顶部栏点击事件
 */
public class ChapterHeaderClickListener implements View.OnClickListener {
    public final ChapterDetailHeaderView headerView;

    @Override
    public void onClick(View view) {
        // Notifies the header's callback; clicks are dropped while no callback is set.
        if (ChapterDetailHeaderView.getCallback(headerView) != null) {
            ChapterDetailHeaderView.getCallback(headerView).notifyClick();
        }
    }

    public ChapterHeaderClickListener(ChapterDetailHeaderView headerView) {
        super();
        this.headerView = headerView;
    }
}

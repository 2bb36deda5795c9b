package app.reader.menu;

import android.view.View;

import com.baidu.searchbox.reader.view.ChapterDetailHeaderView;

/**
 * 详情页顶部栏关闭: the close button of the catalog's book header closes the reader's menus.
 */
public class ChapterHeaderClickListener implements View.OnClickListener {
    public final ChapterDetailHeaderView headerView;

    @Override
    public void onClick(View view) {
        ReaderMenuManager menuManager = ReaderBridge.getMenuManager();
        if (menuManager != null) {
            menuManager.dismissMenu();
        }
    }

    public ChapterHeaderClickListener(ChapterDetailHeaderView headerView) {
        super();
        this.headerView = headerView;
    }
}

package app.reader.menu3;

import org.geometerplus.android.fbreader.FBReader;
import org.geometerplus.zlibrary.ui.android.view.ShiftPageListView;

import app.reader.page.ShiftPageViewController;

/**
 * 页面进度任务
 */
public class PageProgressTask implements Runnable {

    public final FBReader reader;

    public PageProgressTask(FBReader reader) {
        this.reader = reader;
    }

    @Override
    public void run() {
        // Returns early when no page view controller is available.
        if (FBReader.getPageController(reader) == null) return;

        FBReader.getPageController(reader).goBackOnePage();
        FBReader.getPageController(reader).restoreSelection();
        ShiftPageViewController controller = FBReader.getPageController(reader);
        ShiftPageListView listView = controller.listView;
        // After the page before and the visible page, the page after the visible one is rendered. This
        // is skipped when the list or adapter is absent.
        if (listView != null && controller.adapter != null && listView.getFirstVisiblePosition() >= 0) {
            controller.adapter.renderItemAt(controller.listView.getFirstVisiblePosition() + 1);
        }
    }
}

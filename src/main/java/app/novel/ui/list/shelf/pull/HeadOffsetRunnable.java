/*
 * Posted as a task, this reads how far the shelf head's content view sits on screen below a fixed
 * offset, keeps the largest such reading as the header offset, and applies it.
 */
package app.novel.ui.list.shelf.pull;

import com.baidu.searchbox.novel.shelf.widget.NovelShelfListHeadView;

public class HeadOffsetRunnable implements Runnable {
    public final NovelShelfListHeadView headView;
    public final int offset;

    @Override
    public void run() {
        // Without a content view, nothing is read or applied.
        if (NovelShelfListHeadView.getContentView(headView) != null) {
            int[] loc = new int[2];
            NovelShelfListHeadView.getContentView(headView).getLocationOnScreen(loc);
            // The stored header offset only grows. For example, screen y 300 with offset 50 and
            // stored 200 stores 250 and applies 300, while a lower reading keeps the old value.
            if ((loc[1] - offset) > NovelShelfListHeadView.getHeaderOffset(headView)) {
                NovelShelfListHeadView.setHeaderOffset(headView, loc[1] - offset);
            }
            NovelShelfListHeadView.applyHeaderOffset(headView,
                    NovelShelfListHeadView.getHeaderOffset(headView) + offset);
        }
    }

    public HeadOffsetRunnable(NovelShelfListHeadView head, int y) {
        headView = head;
        offset = y;
    }


}

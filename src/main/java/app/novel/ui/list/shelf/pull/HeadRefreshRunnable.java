/*
 * Wraps a refresh of one shelf head view as a Runnable so it can be posted to run later.
 */
package app.novel.ui.list.shelf.pull;

import com.baidu.searchbox.novel.shelf.widget.NovelShelfListHeadView;

public class HeadRefreshRunnable implements Runnable {

    @Override
    public void run() {
        NovelShelfListHeadView.refreshHead(view);
    }
    public final NovelShelfListHeadView view;


    public HeadRefreshRunnable(NovelShelfListHeadView head) {
        view = head;
    }


}

/*
 * Sets the menu view's seek bar to a progress value captured at construction, as a Runnable so the
 * update can be posted for later.
 */
package app.reader.litereader.callback.menu;

import com.baidu.searchbox.reader.litereader.view.litemenu.NADefaultMenuView;

public class SeekProgressRunnable implements Runnable{
    public final NADefaultMenuView menuView;
    public final int progress;

    public SeekProgressRunnable(NADefaultMenuView nADefaultMenuView, int i) {
        this.menuView = nADefaultMenuView;
        this.progress = i;
    }

    @Override
    public void run() {
        NADefaultMenuView.getSeekBar(this.menuView).setProgress(this.progress);
    }
}

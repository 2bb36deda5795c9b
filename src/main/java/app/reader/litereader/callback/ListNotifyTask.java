/*
 * Runnable that tells the view's chapter adapter its whole data set changed; the adapter must be
 * present.
 */
package app.reader.litereader.callback;

import com.baidu.searchbox.reader.litereader.view.LiteReaderView;

public class ListNotifyTask implements Runnable {
    public final LiteReaderView view;

    public ListNotifyTask(LiteReaderView lv) {
        view = lv;
    }

    @Override
    public void run() {
        LiteReaderView.getChapterAdapter(view).notifyDataSetChanged();
    }
}

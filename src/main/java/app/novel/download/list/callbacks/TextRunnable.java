/*
 * Runnable that writes the given text into the download-list activity's tip view when run,
 * replacing the text it showed.
 */
package app.novel.download.list.callbacks;

import com.baidu.searchbox.novel.view.activity.NovelDownloadListActivity;

public class TextRunnable implements Runnable {
    public final String text;
    public final NovelDownloadListActivity activity;

    public TextRunnable(NovelDownloadListActivity activity ,String text) {

        this.activity = activity;
        this.text = text;
    }

    @Override
    public void run() {
        NovelDownloadListActivity.getTipView(activity).setText(text);
    }
}

/*
 * Refreshes a NovelDownloadButton when run: it sets the button's text from a static helper on the
 * button class, logs a debug line, then invalidates the view.
 */
package app.novel.video.listener;

import com.baidu.searchbox.discovery.novel.video.view.NovelDownloadButton;

import app.discovery.novel.listener.NovelLog;

public class DownloadButtonUpdater implements Runnable {

    public final NovelDownloadButton button;

    public DownloadButtonUpdater(NovelDownloadButton button) {
        this.button = button;
    }

    @Override
    public void run() {
        button.setText(NovelDownloadButton.c(button));
        NovelLog.logDebug("updateUI" + NovelDownloadButton.a(button) + "-" + NovelDownloadButton.g(button));
        // Invalidating after setText asks for a redraw so the new state is drawn.
        button.invalidate();
    }


}

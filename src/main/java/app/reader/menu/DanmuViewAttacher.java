/*
 * Asks the reader host for a view by key and moves it into the given container, replacing whatever
 * the container held.
 */
package app.reader.menu;

import android.view.View;
import android.view.ViewGroup;

import app.reader.data2.ReaderViewHost;

public class DanmuViewAttacher {
    public void attach(ViewGroup container) {
        ReaderViewHost host = ReaderBridge.getReaderHost();
        View view = host != null ? host.createRow("GET_NOVEL_DANMU_SHOW_VIEW", null) : null;
        if (view == null) return;
        // Detach from any previous parent before re-adding
        if (view.getParent() != null && ViewGroup.class.isInstance(view.getParent())) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        // With a null container the view is still detached from its old parent but is not added
        // anywhere.
        if (container != null) {
            container.removeAllViews();
            container.addView(view);
        }
    }
}

/*
 * Sets the first cell's tag icon minimum width to the tag text's width; getWidth is zero before
 * layout, so when this runs decides the result.
 */
package app.novel.pay.listener;

import com.baidu.searchbox.novel.reader.tts.widget.pay.PayMultiView;

public class MinWidthSyncTask implements Runnable {
    public final PayMultiView view;

    public MinWidthSyncTask(PayMultiView view) {
        this.view = view;
    }

    @Override
    public void run() {
        PayMultiView.getCell1TagIcon(this.view).setMinimumWidth(PayMultiView.getCell1TagText(this.view).getWidth());
    }
}

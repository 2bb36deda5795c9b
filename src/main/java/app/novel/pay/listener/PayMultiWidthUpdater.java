/*
 * Sets the tag label's minimum width to the current width of the cell-2 tag text; getWidth returns
 * 0 until that view is laid out.
 */
package app.novel.pay.listener;

import com.baidu.searchbox.novel.reader.tts.widget.pay.PayMultiView;

public class PayMultiWidthUpdater implements Runnable {
    public final PayMultiView view;

    public PayMultiWidthUpdater(final PayMultiView view) {
        this.view = view;
    }

    @Override
    public void run() {
        PayMultiView.getTagLabel(view).setMinimumWidth(PayMultiView.getCell2TagText(view).getWidth());
    }
}

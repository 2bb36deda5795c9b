/*
 * Runnable that makes the pay multi view's current tag icon at least as wide as its tag text.
 */
package app.novel.pay.listener;

import android.view.View;

import com.baidu.searchbox.novel.reader.tts.widget.pay.PayMultiView;

/**
 * 设置最小宽度，使其与标签文字的宽度一致
 */
public class PayMultiMinWidth implements Runnable {
    public final PayMultiView view;

    public PayMultiMinWidth(PayMultiView view) {
        this.view = view;
    }

    @Override
    public void run() {
        View currentTagIcon = PayMultiView.getCurrentTagIcon(view);
        // getWidth is the measured width, so before layout it is 0 and sets no useful minimum.
        currentTagIcon.setMinimumWidth(PayMultiView.getTagText(view).getWidth());
    }
}

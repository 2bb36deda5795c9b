/*
 * Forwards clicks to the pay container view's click listener. The listener is looked up anew on
 * each click, so a later replacement is used, and clicks are dropped while it is null.
 */
package app.novel.pay.listener;

import android.view.View;

import com.baidu.searchbox.novel.reader.tts.widget.pay.PayContainerView;

public class ContainerClickForwarder implements View.OnClickListener {
    public final PayContainerView view;

    @Override
    public void onClick(View v) {
        if (PayContainerView.getClickListener(this.view) != null) {
            PayContainerView.getClickListener(this.view).onClick(v);
        }
    }

    public ContainerClickForwarder(PayContainerView view) {
        this.view = view;
    }
}

/*
 * Forwards clicks to the single pay view's click listener. The listener is read anew on each
 * click, and clicks are ignored while it is null.
 */
package app.novel.pay.listener;

import android.view.View;

import com.baidu.searchbox.novel.reader.tts.widget.pay.PaySingleView;

public class SingleViewClickForwarder implements View.OnClickListener {
    public final PaySingleView view;

    @Override
    public void onClick(View v) {
        if (PaySingleView.getClickListener(this.view) != null) {
            PaySingleView.getClickListener(this.view).onClick(v);
        }
    }

    public SingleViewClickForwarder(PaySingleView view) {
        this.view = view;
    }
}

/*
 * Dismisses the given pay menu popup whenever the view this listener is attached to is clicked.
 */
package app.novel.pay.listener;

import android.view.View;

public class DismissClickListener implements View.OnClickListener {
    public final PayMenuPopup holder;

    @Override
    public void onClick(View v) {
        this.holder.dismiss();
    }

    public DismissClickListener(PayMenuPopup holder, PayPopup dialog) {
        this.holder = holder;
    }
}

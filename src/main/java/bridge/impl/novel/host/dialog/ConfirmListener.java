package bridge.impl.novel.host.dialog;

import android.view.View;

import com.baidu.android.ext.widget.dialog.BdDialog;

/** A dialog button that runs a click listener. */
public class ConfirmListener implements BdDialog.ButtonClickListener {
    public final View.OnClickListener listener;

    public ConfirmListener(View.OnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onButtonClick(View view) {
        if (listener != null) {
            listener.onClick(view);
        }
    }
}

package app.toast.ui;

import android.view.View;

public final class ToastCloseClickListener implements View.OnClickListener {
    public final ToastDismissCallback callback;

    public ToastCloseClickListener(ToastDismissCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        // After the optional callback, every toast is dismissed through ToastUtils.
        if (callback != null) {
            callback.dismiss();
        }
        ToastUtils.dismissAll();
    }


}

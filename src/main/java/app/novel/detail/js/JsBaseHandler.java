/*
 * Toast dismiss callback that, once the toast closes, calls ReaderTtsHolder.openHomeStatic with
 * the holder reached through its AddToShelfTask.
 */
package app.novel.detail.js;

import app.toast.ui.ToastDismissCallback;

public class JsBaseHandler implements ToastDismissCallback {
    public final AddToShelfTask holder;

    public JsBaseHandler(AddToShelfTask holder) {
        this.holder = holder;
    }

    @Override
    public void dismiss() {
        ReaderTtsHolder.openHomeStatic(this.holder.activity);
    }
}

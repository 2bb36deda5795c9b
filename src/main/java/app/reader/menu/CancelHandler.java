/*
 * On message 1, this handler removes any further queued 1 messages from the overlay's own handler
 * and then calls the overlay's cancel listener, if one is set.
 */
package app.reader.menu;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

public class CancelHandler extends Handler {
    /**
     * The weak reference lets the LoadingOverlay be collected while a message is still queued;
     * after that, messages are ignored.
     */
    public WeakReference<LoadingOverlay> dialogRef;

    public CancelHandler(LoadingOverlay cancelDialog) {
        this.dialogRef = new WeakReference<>(cancelDialog);
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        if (dialogRef != null) {
            LoadingOverlay cancelDialog = dialogRef.get();
            if (cancelDialog != null && message.what == 1) {
                cancelDialog.cancelHandler.removeMessages(1);
                CancelListener cancelListener = cancelDialog.cancelListener;
                if (cancelListener != null) {
                    cancelListener.onCancel();
                }
            }
        }
    }
}

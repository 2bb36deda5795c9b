package app.obrovia.base.net.http.callback;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;

/**
 * Hears the answer of a request on the main thread. Made with a context and a text, it shows that
 * text in a progress dialog while the request runs.
 */
public abstract class ResponseCallback<T> {
    private final Context context;
    private final String loadingText;
    private ProgressDialog dialog;

    public ResponseCallback() {
        this(null, null);
    }

    public ResponseCallback(Context context, String loadingText) {
        this.context = context;
        this.loadingText = loadingText;
    }

    /** An answer came (any HTTP status). */
    public abstract void onResponse(Response<T, String> response);

    /** No answer came (no connection, timeout). */
    public void onError() {
    }

    /** Before the request is sent. */
    public void onStart() {
        if (context instanceof Activity && loadingText != null && !((Activity) context).isFinishing()) {
            dialog = ProgressDialog.show(context, null, loadingText, true, false);
        }
    }

    /** After the answer or error was handled. */
    public void onFinish() {
        if (dialog != null && dialog.isShowing()) {
            try {
                dialog.dismiss();
            } catch (Exception ignored) {
            }
        }
        dialog = null;
    }
}

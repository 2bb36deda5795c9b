/*
 * Abstract Dialog base whose only constructor passes a context and theme resource straight to
 * Dialog.
 */
package app.sdk.dialog.base;

import android.app.Dialog;
import android.content.Context;

import androidx.annotation.NonNull;

public abstract class BaseDialog2 extends Dialog {
    public BaseDialog2(@NonNull Context context, int theme) {
        super(context, theme);
    }
}

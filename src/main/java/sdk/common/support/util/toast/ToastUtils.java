/*
 * Shows short toasts on the SDK's application context, silently skipping null or empty messages;
 * showToast is an alias of show.
 */
package sdk.common.support.util.toast;

import android.text.TextUtils;
import android.widget.Toast;

import com.talbenia.kankanzhuan.manager.sdk.KanNewsSDK;

public class ToastUtils {
    public static void show(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            Toast.makeText(KanNewsSDK.appContext, msg, Toast.LENGTH_SHORT).show();
        }
    }

    public static void showToast(String msg) {
        show(msg);
    }
}

/*
 * Runnable that shows a toast with a fixed message, using the context of the PayPreviewManager
 * reached through the load callback's manager field.
 */
package novel.pay.preview;

import com.baidu.searchbox.discovery.novel.view.pay.PayPreviewManager;

import app.toast.ui.ToastHelper;

public class NetworkErrorToastTask
        implements Runnable {
    public final PreviewLoadCallback owner;

    public NetworkErrorToastTask(final PreviewLoadCallback callback) {
        this.owner = callback;
    }

    @Override
    public void run() {
        ToastHelper.makeText(PayPreviewManager.getContext(this.owner.manager),
                "\u7f51\u7edc\u5f02\u5e38\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5").show();
    }


}

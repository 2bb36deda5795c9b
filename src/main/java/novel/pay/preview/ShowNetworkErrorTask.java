/*
 * Runnable that stops the pay preview's loading view, if one exists, and shows a fixed error toast
 * using the preview manager's context.
 */
package novel.pay.preview;

import com.baidu.searchbox.discovery.novel.view.pay.PayPreviewManager;

import app.toast.ui.ToastHelper;

public class ShowNetworkErrorTask implements Runnable {

    public final PreviewResultListener owner;

    public ShowNetworkErrorTask(PreviewResultListener listener) {
        this.owner = listener;
    }

    @Override
    public void run() {
        if (PayPreviewManager.getLoadingView(this.owner.previewManager) != null) {
            PayPreviewManager.getLoadingView(this.owner.previewManager).stopLoading();
        }
        ToastHelper.makeText(PayPreviewManager.getContext(this.owner.previewManager), "网络异常，请稍后再试").show();
    }
}

/*
 * Receives the result of loading purchase info for the preview manager and moves all handling onto
 * the UI thread. A result, possibly null, is applied through ApplyPreviewDataRunnable, while
 * execute posts a network-error toast task.
 */
package novel.pay.preview;

import com.baidu.searchbox.discovery.novel.view.pay.PayPreviewManager;

import app.novel.model.ProductParser;

import app.novel.sync.AdTaskHolder;
import app.novel.pay.listener.NetworkErrorToastTask;

import platform.novel.common.util.thread.ui.UiThreadHelper;

/**
 * 购买信息回调处理
 */
public class PreviewLoadCallback implements AdTaskHolder.ResultListener {
    public final PayPreviewManager manager;

    public PreviewLoadCallback(PayPreviewManager manager) {
        this.manager = manager;
    }

    @Override
    public void onResult(Object resultObj) {
        ProductParser data = (ProductParser) resultObj;
        UiThreadHelper.runOnUiThread(new ApplyPreviewDataRunnable(this, data));
    }

    @Override
    public void execute() {
        UiThreadHelper.runOnUiThread(new NetworkErrorToastTask(this));
    }



}

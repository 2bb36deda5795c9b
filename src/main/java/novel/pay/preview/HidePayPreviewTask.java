/*
 * Runnable that handles a pay preview's result. It hides the preview manager's loading view. When
 * chapter data is present and a pay listener is set, it binds that data to the listener as
 * PayType.MUTIBUY. Both views are read through PayPreviewManager's static accessors on the owning
 * listener's previewManager.
 */
package novel.pay.preview;

import android.widget.LinearLayout;

import com.baidu.searchbox.discovery.novel.view.pay.PayPreviewManager;

import app.novel.model.ChapterList;

public class HidePayPreviewTask implements Runnable {

    public final PreviewResultListener resultListener;
    public final ChapterList callback;

    public HidePayPreviewTask(PreviewResultListener listener, ChapterList callback) {
        this.resultListener = listener;
        this.callback = callback;
    }

    @Override public void run() {
        PayPreviewManager.getLoadingView(resultListener.previewManager).setVisibility(LinearLayout.GONE);
        if (callback != null && PayPreviewManager.getPayListener(resultListener.previewManager) != null) {
            PayPreviewManager.getPayListener(resultListener.previewManager).bindData(callback, PayType.MUTIBUY);
        }
    }
}

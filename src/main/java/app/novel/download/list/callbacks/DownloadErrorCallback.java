/*
 * Listener for an AdTaskHolder product request tied to one list position: failure shows a
 * network-error toast, and success posts a SetTaskRunnable that hands the product to the pay popup
 * for that position.
 */
package app.novel.download.list.callbacks;

import com.baidu.searchbox.novel.view.activity.NovelDownloadListActivity;

import app.novel.model.ProductBean2;
import app.novel.sync.AdTaskHolder;
import app.toast.ui.ToastHelper;
import app.novel.ad.view.tracking.event.AdEventTracker;

public class DownloadErrorCallback implements AdTaskHolder.ResultListener<ProductBean2> {
    public final NovelDownloadListActivity activity;
    /**
     * Row index later passed to the popup's update.
     */
    public final int position;

    public DownloadErrorCallback(NovelDownloadListActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void execute() {
        ToastHelper.makeText(activity, "网络异常，请稍后再试").show();

    }

    @Override
    public void onResult(ProductBean2 chapter) {
        AdEventTracker.post(new SetTaskRunnable(this, chapter));

    }


}

/*
 * Runnable posted by DownloadErrorCallback.onResult that pushes a fetched product into the
 * activity's pay popup and updates it for the callback's position.
 */
package app.novel.download.list.callbacks;

import com.baidu.searchbox.novel.view.activity.NovelDownloadListActivity;

import novel.pay.preview.ChapterPurchaseView;
import app.novel.model.ProductBean2;

public class SetTaskRunnable implements Runnable {
    public final ProductBean2 task;
    public final DownloadErrorCallback callback;

    public SetTaskRunnable(DownloadErrorCallback callback, ProductBean2 task) {
        this.callback = callback;
        this.task = task;
    }

    @Override
    public void run() {
        // Nothing happens if the product is null or the popup does not exist.
        if (task != null && NovelDownloadListActivity.getPayPopup(callback.activity) != null) {
            ChapterPurchaseView popup = NovelDownloadListActivity.getPayPopup(callback.activity);
            ProductBean2 product = task;
            int position = callback.position;
            // The product is assigned before update runs, so update sees the new product.
            popup.product = product;
            popup.update(position);

        }

    }
}

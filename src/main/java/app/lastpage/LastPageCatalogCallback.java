/*
 * Handles the outcome of a catalog reload made for the book's last page. On success it compares
 * the loaded section's order with the catalog size known before, then either shows an update toast
 * or shows the last page. On failure it shows the last page.
 */
package app.lastpage;

import com.baidu.searchbox.story.DataServiceCallbackImpl;
import com.example.novelaarmerge.R;

import app.discovery.novel.listener.NovelLog;
import app.reader.data2.ChapterSection;
import app.toast.ui.ToastHelper;
import bridge.impl.NovelSdk;

public final class LastPageCatalogCallback implements DataServiceCallbackImpl.CatalogCallback {
    /**
     * Catalog size before the reload; -1 means unknown, and then success always leads to the last
     * page.
     */
    public final int oldCatalogSize;

    public LastPageCatalogCallback(int oldCatalogSize) {
        this.oldCatalogSize = oldCatalogSize;
    }

    @Override
    public void onLoadSuccess(ChapterSection chapterSection) {
        NovelLog.logDebugWithTag("lastPageInHost", "loadCatalogFromServer suc");
        // A grown catalog only shows a toast; otherwise the last page is shown
        if (this.oldCatalogSize != -1 && chapterSection.getOrder() > this.oldCatalogSize) {
            ToastHelper.makeText(NovelSdk.getContext(), R.string.novel_update_catalog).show(false);
        } else if (this.oldCatalogSize == -1 || chapterSection.getOrder() == this.oldCatalogSize) {
            // An order below the old size matches neither branch, so nothing is shown. With an old
            // size of 50, order 52 gives the toast and order 50 shows the last page.
            LastPageHelper.showLastPage();
        }
    }

    @Override
    public void onLoadFail() {
        NovelLog.logDebugWithTag("lastPageInHost", "loadCatalogFromServer fail");
        // A failed reload still shows the last page.
        LastPageHelper.showLastPage();
    }


}

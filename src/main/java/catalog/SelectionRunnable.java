/*
 * Scrolls the catalog view's list to the given position, then invalidates the list so it redraws.
 */
package catalog;

import com.baidu.searchbox.novel.reader.tts.widget.catalog.CatalogView;

public class SelectionRunnable implements Runnable {

    public final CatalogView catalogView;
    public final int position;

    public SelectionRunnable(CatalogView catalogView, int position) {
        this.catalogView = catalogView;
        this.position = position;
    }

    @Override
    public void run() {
        // The position goes straight to setSelection with no range check here.
        CatalogView.getListView(catalogView).setSelection(position);
        CatalogView.getListView(catalogView).invalidate();
    }
}

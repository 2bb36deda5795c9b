package catalog;

import android.view.View;

import com.baidu.searchbox.novel.reader.tts.widget.catalog.CatalogChapterAdapter;

/**
 * Each chapter row gets its own instance, with its position fixed when it is built.
 */
public class ItemClickListener implements View.OnClickListener {
    public final CatalogChapterAdapter adapter;
    public final int position;

    public ItemClickListener(CatalogChapterAdapter adapter, final int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // With no listener set the click is ignored; otherwise the listener gets the row and its
        // position.
        if (CatalogChapterAdapter.getChapterSelectListener(adapter) != null) {
            CatalogChapterAdapter.getChapterSelectListener(adapter).onChapterSelected(view, position);
        }
    }
}

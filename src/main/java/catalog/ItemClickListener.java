package catalog;

import android.view.View;

import com.baidu.searchbox.novel.reader.tts.widget.catalog.CatalogChapterAdapter;
import com.baidu.searchbox.novel.reader.tts.widget.catalog.CatalogView$1;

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
        // With no listener set the click is ignored. A listener that is not a CatalogView$1 makes
        // the cast throw.
        if (CatalogChapterAdapter.getChapterSelectListener(adapter) != null) {
            ((CatalogView$1) CatalogChapterAdapter.getChapterSelectListener(adapter)).onItemClick(view, position);
        }
    }
}

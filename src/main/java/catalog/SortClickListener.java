/*
 * Handles taps on the catalog's sort control by toggling between ascending and descending chapter
 * order. It keeps the adapter, the view's own flag, the label, the icon and the stored order in
 * step, then reports the click.
 */
package catalog;

import android.view.View;

import com.baidu.searchbox.novel.reader.tts.widget.catalog.CatalogView;
import com.example.novelaarmerge.R;

import app.tts.stat.TtsReporter;
import app.novel.util.NovelUtils;

public class SortClickListener implements View.OnClickListener {

    public final CatalogView catalogView;

    public SortClickListener(CatalogView catalogView) {
        this.catalogView = catalogView;
    }

    // Flips the chapter order and refreshes the list, label and icon.
    @Override
    public void onClick(View v) {
        // With no adapter set, the tap does nothing at all: the flag, label and icon stay as they
        // are and nothing is reported.
        if (CatalogView.getAdapter(catalogView) != null) {
            CatalogView.getAdapter(catalogView).setAscending(
                    !CatalogView.isAscending(catalogView));
            CatalogView.getAdapter(catalogView).notifyDataSetChanged();
            // The flag flips only after the adapter has read its old value, so both end on the
            // same new order; for example, ascending true sets the adapter to false and then the
            // flag to false.
            CatalogView.setAscendingState(catalogView, !CatalogView.isAscending(catalogView));
            CatalogView.getSortLabel(catalogView).setText(
                    CatalogView.isAscending(catalogView) ? CatalogView.getAscendingLabel(catalogView) : CatalogView
                            .getDescendingLabel(catalogView));
            // From here isAscending returns the new order, so in that example the label shows the
            // descending text and the icon is novel_chapter_sort_n.
            int iconResId = CatalogView.isAscending(catalogView) ? R.drawable.novel_chapter_sort_inverse
                    : R.drawable.novel_chapter_sort_n;
            CatalogView.getSortIcon(catalogView).setImageDrawable(
                    NovelUtils.loadDrawable(iconResId));
            CatalogView.updateSortOrder(catalogView, CatalogView.isAscending(catalogView));
            TtsReporter.getInstance().reportMuluReverseClick();
        }
    }
}

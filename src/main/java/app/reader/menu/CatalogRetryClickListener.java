package app.reader.menu;

import android.view.View;

/** "Retry" of the catalog: the chapter menu closes and the book is opened again, which loads its catalog. */
public class CatalogRetryClickListener implements View.OnClickListener {
    public final ReaderMenuManager owner;

    public CatalogRetryClickListener(ReaderMenuManager owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        if (owner.chapterMenu != null) {
            owner.chapterMenu.hideMenu();
        }
        if (owner.readingController != null) {
            owner.readingController.startOpenBook(null);
        }
    }
}

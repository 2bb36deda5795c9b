/*
 * Runnable that writes a book catalog to the given path through NovelUtils.saveCatalogSafely, on
 * whatever thread or executor runs the task.
 */
package app.novel.reader;

import app.novel.util.NovelUtils;

import app.novel.model.CatalogItem;

public final class ProgressSaveTask implements Runnable {
    public final app.novel.story.reader.model.BookCatalog catalogItem;
    public final String catalogPath;

    public ProgressSaveTask(app.novel.story.reader.model.BookCatalog catalogItem, String catalogPath) {
        this.catalogItem = catalogItem;
        this.catalogPath = catalogPath;
    }

    @Override
    public void run() {
        NovelUtils.saveCatalogSafely(catalogItem, catalogPath);
    }
}

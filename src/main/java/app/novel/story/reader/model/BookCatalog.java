package app.novel.story.reader.model;

import java.util.List;

import app.novel.core.reader.model.CatalogInfo;
import app.novel.model.Catalog;
import app.novel.model.CatalogItem;

/**
 * A book's catalog as the reader loads and merges it (the stored Catalog of the book).
 */
public class BookCatalog extends CatalogInfo {
    /** The book is finished: later updates only ask from its last chapter on. */
    public boolean completed;
    /** The last chapter the server named (empty: the last item's). */
    public String lastChapterId = "";

    /** The catalog read from a file, as a BookCatalog (null for none). */
    public static BookCatalog of(Catalog source) {
        if (source == null) {
            return null;
        }
        BookCatalog catalog = new BookCatalog();
        catalog.copyFrom(source);
        return catalog;
    }

    protected void copyFrom(Catalog source) {
        name = source.name;
        extraInfo = source.extraInfo;
        priority = source.priority;
        subtitle = source.subtitle;
        optimized = source.optimized;
        free = source.free;
        matchText = source.matchText;
        updateTime = source.updateTime;
        updateAll = source.updateAll;
        cpSrc = source.cpSrc;
        offlineUrl = source.offlineUrl;
        coverImage = source.coverImage;
        setItems(source.getItems());
        if (source instanceof BookCatalog) {
            completed = ((BookCatalog) source).completed;
            lastChapterId = ((BookCatalog) source).lastChapterId;
        }
    }

    public boolean isCompleted() {
        return completed;
    }

    /** The content source the catalog was built from. */
    public String getSourceInfo() {
        return cpSrc;
    }

    public String getLastChapterId() {
        if (lastChapterId != null && lastChapterId.length() > 0) {
            return lastChapterId;
        }
        List<CatalogItem> list = getItems();
        return list == null || list.isEmpty() || list.get(list.size() - 1) == null ? "" : list.get(list.size() - 1).getCid();
    }
}

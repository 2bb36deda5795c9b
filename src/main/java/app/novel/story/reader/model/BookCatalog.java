package app.novel.story.reader.model;

import app.novel.model.Catalog;

/**
 * A book's catalog as the reader loads and merges it (the stored Catalog of the book).
 */
public class BookCatalog extends Catalog {

    /** The catalog read from a file, as a BookCatalog (null for none). */
    public static BookCatalog of(Catalog source) {
        if (source == null) {
            return null;
        }
        BookCatalog catalog = new BookCatalog();
        catalog.name = source.name;
        catalog.extraInfo = source.extraInfo;
        catalog.priority = source.priority;
        catalog.subtitle = source.subtitle;
        catalog.optimized = source.optimized;
        catalog.free = source.free;
        catalog.matchText = source.matchText;
        catalog.updateTime = source.updateTime;
        catalog.setItems(source.getItems());
        return catalog;
    }
}

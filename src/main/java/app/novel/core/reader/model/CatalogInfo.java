package app.novel.core.reader.model;

import app.novel.model.Catalog;

/** A catalog built by the reader side (from a TXT file's chapters or a catalog answer). */
public class CatalogInfo extends Catalog {

    public void start() {
    }
}

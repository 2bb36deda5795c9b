package app.novel.reader;

import app.novel.model.CatalogItem;
public class Diff {

    public java.util.List addList;
    public java.util.List chaptersByName;
    public java.util.List mergeList;
    public java.util.List order;

    public void addChapter(CatalogItem catalogItem) {
    }
}

package app.novel.core.reader.model;

import app.novel.model.CatalogItem;
import java.util.LinkedList;
public class CatalogInfo {

    public LinkedList<CatalogItem> items;
    public boolean optimized;
    public String name;

    public LinkedList<CatalogItem> getItems() {
        return items;
    }

    public boolean isOptimized() {
        return optimized;
    }

    public CatalogInfo setItems(LinkedList<CatalogItem> value) {
        this.items = value;
        return this;
    }

    public CatalogInfo setName(String value) {
        this.name = value;
        return this;
    }

    public void start() {
    }
}

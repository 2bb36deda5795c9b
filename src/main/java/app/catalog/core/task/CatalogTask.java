package app.catalog.core.task;

/**
 * The catalog loader's current task: updateIndex moves it to another place in the loader's order.
 */
public interface CatalogTask {
    void updateIndex(int index);
}

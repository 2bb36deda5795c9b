package catalog;

/**
 * Empty marker type. Item clicks actually go through a cast to CatalogView$1.
 */
public interface ChapterSelectListener {
}

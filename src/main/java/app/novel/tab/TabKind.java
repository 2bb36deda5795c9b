package app.novel.tab;

/**
 * The book store's tabs, in their order on the tab bar.
 */
public enum TabKind {
    RECOMMEND, MALE, FEMALE
}

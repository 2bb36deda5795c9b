package app.reader.menu;

/** The reading screen's part the menu manager may hand its menus' work to (none is set here). */
public interface ReaderMenuDelegate {
}

package app.novel.ui.list.shelf.pull;

/**
 * Declares no members and is used only as a type.
 */
public interface BackgroundColorUpdater {
}

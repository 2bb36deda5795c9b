package app.novel.bookfree;

/**
 * An entry of the shelf's pop menu; its position (ordinal) picks the action.
 */
public interface ShelfMenuAction {

    int ordinal();
}

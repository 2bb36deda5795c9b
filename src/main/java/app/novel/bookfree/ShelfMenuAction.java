package app.novel.bookfree;

public interface ShelfMenuAction {
}

package app.novel.bookfree;

public interface ShelfEditHost {
}

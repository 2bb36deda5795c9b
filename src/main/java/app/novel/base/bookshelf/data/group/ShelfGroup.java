package app.novel.base.bookshelf.data.group;

public class ShelfGroup {
}

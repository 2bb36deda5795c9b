package app.novel.bookshelf.tasks;

public class TabUpdateTask {
}

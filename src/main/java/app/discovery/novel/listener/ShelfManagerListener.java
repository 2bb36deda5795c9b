package app.discovery.novel.listener;

public class ShelfManagerListener {
    public NovelBookShelfManager novelBookShelfManager;

    public ShelfManagerListener(NovelBookShelfManager novelBookShelfManager) {
        this.novelBookShelfManager = novelBookShelfManager;
    }
}

package app.discovery.novel.listener;

public class ShelfManagerInitializer {
}

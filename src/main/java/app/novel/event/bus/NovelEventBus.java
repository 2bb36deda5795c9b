package app.novel.event.bus;

public class NovelEventBus {
}

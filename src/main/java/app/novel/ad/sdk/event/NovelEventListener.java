package app.novel.ad.sdk.event;

public interface NovelEventListener {
}

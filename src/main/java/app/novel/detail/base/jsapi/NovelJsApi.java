package app.novel.detail.base.jsapi;

public interface NovelJsApi {
}

package app.novel.detail.base.jsapi;

public class NovelJsApiFactory {
}

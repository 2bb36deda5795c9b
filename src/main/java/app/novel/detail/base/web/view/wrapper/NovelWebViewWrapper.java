package app.novel.detail.base.web.view.wrapper;

public interface NovelWebViewWrapper {
}

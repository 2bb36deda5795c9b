package app.novel.core.ui.res.support;

public class NovelResources {
}

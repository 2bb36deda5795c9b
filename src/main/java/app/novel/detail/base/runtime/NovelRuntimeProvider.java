package app.novel.detail.base.runtime;

public class NovelRuntimeProvider {
}

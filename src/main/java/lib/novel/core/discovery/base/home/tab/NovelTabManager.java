package lib.novel.core.discovery.base.home.tab;

public class NovelTabManager {
}

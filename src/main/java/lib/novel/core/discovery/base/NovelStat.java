package lib.novel.core.discovery.base;

public class NovelStat {
}

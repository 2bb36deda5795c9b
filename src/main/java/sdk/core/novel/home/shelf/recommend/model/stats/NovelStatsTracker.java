package sdk.core.novel.home.shelf.recommend.model.stats;

public class NovelStatsTracker {
}

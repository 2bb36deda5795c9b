package novel.business.core.bookdetail.action.scheme;

public class NovelStatistic {
}

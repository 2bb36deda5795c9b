package app.novel.core.bookdetail.stat.report;

public class StatisticSender {
}

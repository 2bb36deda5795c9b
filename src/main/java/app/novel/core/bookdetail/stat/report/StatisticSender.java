package app.novel.core.bookdetail.stat.report;

public class StatisticSender {

    public static void sendStatistic(CharSequence charSequence) {
    }
}

package app.novel.ad.detail.stat.helper;

public class StatisticHelper {

    public static void sendStatistic(String text) {
    }
}

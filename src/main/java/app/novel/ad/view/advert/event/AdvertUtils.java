package app.novel.ad.view.advert.event;

public class AdvertUtils {

    public static void sendStatistic(String text) {
    }
}

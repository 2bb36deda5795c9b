package novel.sdk.core.ad.action.handler;

public class AdActionHandler {

    public static void openAppDownload(String text, String text1, String text2, String text3) {
    }

    public static void sendStatistic(String text) {
    }
}

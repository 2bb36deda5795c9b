package platform.novel.base.api.ui.toast;

public class HostUtils {

    public static void sendStatistic(String text) {
    }

    public static void showToastMessage(String text) {
    }
}

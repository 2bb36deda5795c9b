package host.box.core.stats.scheme.dispatch;

public class Utility {

    public static void sendStatistic(boolean flag) {
    }
}

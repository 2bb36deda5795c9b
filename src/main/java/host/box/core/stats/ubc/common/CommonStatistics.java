package host.box.core.stats.ubc.common;

import java.util.Map;
public class CommonStatistics {

    public static boolean buildSchemeUrl(String text, Map<String,String> map) {
        return false;
    }

    public static void sendUbcEvent(String text, String text1, String text2, String text3, Object obj, String text5, Object obj6) {
    }
}

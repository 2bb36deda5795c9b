package novelsdk.core.lib.stat;

public class SlogUtils {

    public static String extractSlogValue(String a0, String a1) { // GEN
        return null;
    }
    public static void sendReaderEvent(String a0, int a1, String a2) { // GEN
        
    }
}

package base.novel.sdk.stat;

import java.util.HashMap;
public class StatUtils {

    public static Object buildSlotParams(boolean flag) {
        return null;
    }

    public static void reportEvent(String text, String text1, String text2, String text3, String text4, String text5, HashMap<String,String> hashMap) {
    }
}

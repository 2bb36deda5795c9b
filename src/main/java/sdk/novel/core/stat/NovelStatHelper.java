package sdk.novel.core.stat;

import java.util.HashMap;
import android.view.ViewGroup;
public class NovelStatHelper {

    public static void reportEvent(String text, String text1, String text2, String text3, String text4, String text5, Object obj) {
    }

    public static void reportEvent(String text, String text1, String text2, String text3, String text4, String text5, HashMap<String,String> hashMap) {
    }

    public static void resetAdContainer(ViewGroup viewGroup) {
    }
}

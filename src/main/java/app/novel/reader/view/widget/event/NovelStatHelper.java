package app.novel.reader.view.widget.event;

import android.view.ViewGroup;
import java.util.HashMap;
public class NovelStatHelper {

    public static void checked(String a0, String a1, String a2, String a3, /*?*/Object a4) { // GEN
        
    }

    public static void reportEvent(String text, String text1, String text2, String text3, String text4, String text5, Object obj) {
    }

    public static void reportEvent(String text, String text1, String text2, String text3, String text4, String text5, HashMap<String,String> hashMap) {
    }

    public static void resetAdContainer(ViewGroup viewGroup) {
    }


}

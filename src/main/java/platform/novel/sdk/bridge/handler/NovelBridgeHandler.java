package platform.novel.sdk.bridge.handler;

import android.content.ContentValues;
import android.content.Context;
public class NovelBridgeHandler {

    public Object insertRecord(Context context, ContentValues contentValues, String text, String text3, String text4, String text5, String text6, long time) {
        return null;
    }
}

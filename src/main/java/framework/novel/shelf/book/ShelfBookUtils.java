package framework.novel.shelf.book;

import app.novel.model.OnlineBookInfo;
import org.json.JSONObject;
import android.util.LongSparseArray;
public class ShelfBookUtils {

    public static boolean enabled;

    public static boolean isEnabled() {
        return enabled;
    }

    public static OnlineBookInfo parseBookInfo(JSONObject jSONObject, LongSparseArray<Long> longSparseArray, LongSparseArray<String> longSparseArray2) {
        return null;
    }
}

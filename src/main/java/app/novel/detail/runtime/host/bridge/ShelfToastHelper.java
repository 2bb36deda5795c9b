package app.novel.detail.runtime.host.bridge;

import android.widget.Toast;

import bridge.impl.NovelSdk;
import sdk.novel.core.stats.ubc.helper.UbcHelper;

/**
 * The "added to the shelf" message of a page that transcodes a web book, and its statistics.
 */
public class ShelfToastHelper {

    public static void showAddShelfToast(boolean fromReader, String type, String page, String fromAction, String gid,
            Object extra) {
        Toast.makeText(NovelSdk.getAppContext(), "已加入书架", Toast.LENGTH_SHORT).show();
        UbcHelper.reportEvent(fromAction, "show", page, type, gid, null, null);
    }
}

package lib.novel.core.reader;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import org.json.JSONException;
import org.json.JSONObject;

import app.novel.util.NovelUtils;
import lib.novel.core.discovery.base.history.ReadingHistoryManager;

/**
 * Helpers the novel web pages' bridge shares: ids, night mode, request payloads.
 */
public class NovelCommonUtils {

    public static long parseLongSafe(String value) {
        return NovelUtils.parseLongSafe(value);
    }

    /** Whether the host shows its pages in night mode. */
    public static boolean isExternalNightMode() {
        return NovelUtils.externalNightMode;
    }

    /**
     * The "data" payload of a pay page request: gid, chapter, source, type, the page's data and
     * extra, as Base64 of the JSON text.
     */
    public static String buildEncodedPayload(String gid, String cid, String source, String type, String webData,
            String extra) {
        JSONObject json = new JSONObject();
        try {
            json.put("gid", gid);
            json.put("cid", cid);
            json.put("source", source);
            json.put("type", type);
            json.put("webdata", webData);
            json.put("extra", extra);
            json.put("cuid", NovelUtils.getCuid());
        } catch (JSONException e) {
            // plain string values
        }
        return Base64.encodeToString(json.toString().getBytes(), Base64.NO_WRAP);
    }

    /** The pay page's purchase status kept with the book ("status" of its purchase record). */
    public static String getAccountStatus(Context context, String purchaseInfo) {
        if (TextUtils.isEmpty(purchaseInfo)) {
            return "";
        }
        try {
            return new JSONObject(purchaseInfo).optString("status");
        } catch (JSONException e) {
            return "";
        }
    }

    /** A book left the shelf: what was cached of it goes too. */
    public static void onBookRemoved(String gid) {
        NovelUtils.deleteCatalog(gid);
    }

    /** The new user's bonus the page sent is shown (by the float guide page). */
    public static void showNewUserBonus(String info, String from) {
        if (TextUtils.isEmpty(info)) {
            return;
        }
        android.content.Intent intent = new android.content.Intent(NovelUtils.getContext(),
                com.baidu.searchbox.discovery.novel.guide.NovelFloatGuideActivity.class);
        intent.putExtra("guide_type", "new_user_bonus");
        intent.putExtra("bonus_info", info);
        intent.putExtra("from", from);
        intent.addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK);
        NovelUtils.getContext().startActivity(intent);
    }
}

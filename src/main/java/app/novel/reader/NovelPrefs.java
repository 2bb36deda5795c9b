/*
 * Static helpers that read and write settings in SharedPreferences: mostly the default file, plus
 * the "cloudsync", "pref_new_user", one-time-flag and auto-buy files. Counters and timestamps for
 * the forced reward video and the ad-free authorization tip are plain getters and setters that
 * default to 0. The book-type map is kept as one JSON string under "novel_book_type_map":
 * loadStringMap parses it through StringMapTypeToken, callers change the map, and saveMap writes
 * the whole map back. Per-user task info and cloud flags are keyed by the user key or cuid from
 * NovelUtils. Every write uses apply(), so memory updates at once and the disk write happens
 * later.
 */
package app.novel.reader;

import app.novel.util.NovelUtils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;
import android.util.LongSparseArray;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import sdk.base.lib.config.NovelConfig;
import app.discovery.novel.listener.NovelLogger;
import app.json.JsonConverter;
import app.novel.utils.NovelActivityUtils;
import bridge.impl.NovelSdk;

public abstract class NovelPrefs
{

    /**
     * Getters on the default file like this one return 0 until some other code stores the key.
     */
    public static int getVideoForceShowCountIn24Hour() {
        return PreferenceManager.getDefaultSharedPreferences(NovelSdk.getContext())
                .getInt("novel_video_force_last_show_count_in_24_hour", 0);
    }

    public static void setFreeAdAuthTipsCountTick(int count) {
        android.content.SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(NovelSdk.getContext()).edit();
        editor.putInt("novel_buy_free_ad_auth_tips_count_tick", count);
        editor.apply();
    }

    public static int getFreeAdAuthTipsCountTick() {
        return PreferenceManager.getDefaultSharedPreferences(NovelSdk.getContext())
                .getInt("novel_buy_free_ad_auth_tips_count_tick", 0);
    }

    /**
     * Rebuilds the user's whole entry in file name: the updated type's info, the other task type's
     * saved info and the new-user flag. If there is no context or user key, it does nothing.
     */
    public static void saveTaskInfo(String name, String type, JSONObject info, boolean isNewUser)
    {
        String uid = NovelUtils.getUserKey();
        if(NovelSdk.getContext() == null || TextUtils.isEmpty(uid))
        {
            return;
        }
        android.content.SharedPreferences.Editor editor = NovelSdk.getContext().getSharedPreferences(name, Context.MODE_PRIVATE).edit();
        // Both lookups always read "pref_new_user", whatever file name is passed in.
        JSONObject readInfo = getTaskInfo("pref_new_user", "read");
        JSONObject ttsInfo = getTaskInfo("pref_new_user", "tts");
        JSONObject merged = new JSONObject();
        try
        {
            // Keep the info of the other task type next to the updated one.
            if(ttsInfo != null && TextUtils.equals(type, "read"))
            {
                merged.put("tts", ttsInfo);
            } else
            if(readInfo != null && TextUtils.equals(type, "tts"))
            {
                merged.put("read", readInfo);
            }
            // This type's info is stored as a string, while the other type's is stored as an
            // object; getString in getTaskInfo coerces both to text. Example: type "read" with
            // saved tts info gives {"tts":{...},"read":"{...}","is_new_user":true}.
            merged.put(type, info.toString());
            merged.put("is_new_user", isNewUser);
        }
        catch(Exception e)
        {
            // The entry is still written after a failure, so a null info causes a
            // NullPointerException here and stores only the other type's info, with no flag.
            Log.e("NovelSharedPrefHelper", (new StringBuilder())
                    .append("set task sp error:")
                    .append(e.getMessage()).toString());
        }
        // Replaces only this user key's value; other users' entries in the same file stay as they
        // were.
        editor.putString(uid, merged.toString());
        editor.apply();
    }

    public static String getBookType(String bookId)
    {
        if(TextUtils.isEmpty(bookId))
            return null;
        // Null results come from an empty id, an unreadable map or an id that was never put.
        Map map = loadStringMap("novel_book_type_map");
        if(map == null || map.isEmpty())
            return null;
        else
            return (String)map.get(bookId);
    }

    /**
     * Returns an empty map when the key was never stored and null when reading or parsing fails,
     * so callers must handle both cases.
     */
    public static Map<String, String> loadStringMap(String key)
    {
        try
        {
            SharedPreferences sharedpreferences = PreferenceManager.getDefaultSharedPreferences(NovelSdk.getContext());
            String json = sharedpreferences.getString(key, null);
            if(json == null)
                return new HashMap<>();
            else
                return (Map)new JsonConverter().fromJson(json, (new StringMapTypeToken()).type);
        }
        catch(Exception e)
        {
            NovelLogger.logError(e.getMessage());
        }
        return null;
    }

    public static long getVideoForceFirstProtectTime() {
        return PreferenceManager.getDefaultSharedPreferences(NovelSdk.getContext())
                .getLong("novel_video_force_first_get_protect_time", 0L);
    }

    /**
     * Reads the JSON stored under the current user key in file sp, then parses the string under
     * key as a second JSON object.
     */
    public static JSONObject getTaskInfo(String sp, String key)
    {
        String uid = NovelUtils.getUserKey();
        if(NovelSdk.getContext() == null || TextUtils.isEmpty(uid))
        {
            return null;
        }
        String value = NovelSdk.getContext().getSharedPreferences(sp, Context.MODE_PRIVATE).getString(uid, "");
        JSONObject jsonobj = null;
        try
        {
            if(!TextUtils.isEmpty(value))
            {
                // Example: a stored {"read":"{\"a\":1}"} with key "read" yields the object
                // {"a":1}; a missing key throws and ends in null.
                value = (new JSONObject(value)).getString(key);
                jsonobj = new JSONObject(value);
            }
        }
        catch(Exception exception)
        {
            Log.e("NovelSharedPrefHelper", (new StringBuilder())
                    .append("get task sp error:")
                    .append(exception.getMessage()).toString());
        }
        return jsonobj;
    }

    /**
     * The results of both calls are discarded, and the method returns true on every path.
     */
    public static boolean ensureInitialized() {
        boolean flag;
        flag = true;
        NovelSdk.getContext();
        NovelConfig.isEnabled();
        return flag;
    }
    /**
     * Returns "anonymous" until saveUid has stored a real cuid.
     */
    public static String getUid() {
        SharedPreferences sp = NovelSdk.getContext()
                .getSharedPreferences("cloudsync", Context.MODE_PRIVATE);
        final String nameuid = "uid";
        final String cuidanonymous = "anonymous";
        return sp.getString(nameuid, cuidanonymous);
    }

    /**
     * Copies the current cuid into "cloudsync" unless it is the literal "anonymous", so that value
     * is never stored.
     */
    public static void saveUid() {
        try {
            String uid = NovelUtils.getCuid();
            String cuidanonymous = "anonymous";
            boolean equaluid = TextUtils.equals(uid, cuidanonymous);
            if (equaluid) {
                return;
            }

            Context context = NovelSdk.getContext();
            String cloudsync = "cloudsync";
            int mode = Context.MODE_PRIVATE;
            SharedPreferences sp = context.getSharedPreferences(cloudsync, mode);
            Editor editor = sp.edit();
            final String nameuid = "uid";
            String cuid = NovelUtils.getCuid();
            editor.putString(nameuid, cuid);
            editor.apply();
        } catch (OutOfMemoryError e) {
            System.gc();
        }
    }

    public static long getVideoForceLastShowTime() {
        return PreferenceManager.getDefaultSharedPreferences(NovelSdk.getContext())
                .getLong("novel_video_force_last_show_time", 0L);
    }

    public static void setEvaVideoState(String state) {
        android.content.SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(NovelSdk.getContext()).edit();
        editor.putString("novel_eva_video_state", state);
        editor.apply();
    }
    /**
     * One-time flag in its own file; nothing in this class sets it back to false.
     */
    public static void markPresetNovel() {
        Editor editor = NovelSdk.getContext().getSharedPreferences(NovelPrefs.SHARED_PREFS_FLAGS_NAME, Context.MODE_PRIVATE).edit();
        editor.putBoolean("has_preset_novel", true);
        editor.apply();
    }

    public static int getFreeAdAuthTipsLastShowCount() {
        return PreferenceManager.getDefaultSharedPreferences(NovelSdk.getContext()).getInt("novel_buy_free_ad_auth_tips_last_show_count_in_1_week", 0);
    }

    /**
     * Joins the parts as "novel_<first>_<second>" and encodes that string's bytes, in the platform
     * default charset, through NovelActivityUtils. Example: "a", "b" encode the bytes of
     * "novel_a_b".
     */
    public static String makeHashedKey(String first, String second) {
        byte bytes[] = (new StringBuilder()).append("novel_").append(first).append("_").append(second).toString().getBytes();
        return NovelActivityUtils.encodeToString(bytes, false);
    }

    public static boolean hasPresetNovel() {
        return NovelSdk.getContext().getSharedPreferences(SHARED_PREFS_FLAGS_NAME, Context.MODE_PRIVATE).getBoolean("has_preset_novel", false);
    }

    /**
     * Serializes the whole map to JSON and replaces the string stored under key.
     */
    public static <K, V> void saveMap(final String key, final Map<K, V> value) {
        Throwable inner = null;
        try {
            // A null or empty map writes nothing, so an emptied map cannot clear the stored one.
            if (value == null || value.isEmpty() || value.size() < 1) {
                return;
            }
            Context context = NovelSdk.getContext();
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
            Editor editor = prefs.edit();
            JsonConverter converter = new JsonConverter();
            String json = converter.toJson(value);
            editor.putString(key, json);
            editor.apply();
        } catch (Exception t) {
            inner = t;
            String message = inner.getMessage();
            NovelLogger.logError(message);
            return;
        }
    }

    /**
     * Merges the array into the stored book-type map: new ids are added and existing ids are
     * overwritten.
     */
    public static void saveBookTypeMap(LongSparseArray<String> array) {
        final String key = "novel_book_type_map";
        if (array != null && array.size() > 0) {
            // If the stored map cannot be read, it starts from an empty map and the save discards
            // the unreadable data.
            Map<String, String> novelBookTypeMap = loadStringMap(key);
            boolean notEmpty = novelBookTypeMap != null;
            if (!notEmpty) {
                novelBookTypeMap = new HashMap<>();
            }

            int i = 0;
            notEmpty = i < array.size();

            while (notEmpty) {
                long keyAt = array.keyAt(i);
                String value = array.get(keyAt);
                // Long ids become decimal strings, for example 123L becomes "123", to match the
                // String ids getBookType looks up.
                String key2 = String.valueOf(keyAt);
                novelBookTypeMap.put(key2, value);

                notEmpty = ++i < array.size();
            }

            saveMap(key, novelBookTypeMap);
        }
    }

    public static void setFreeAdAuthTipsLastShowCount(int count)
    {
        android.content.SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(NovelSdk.getContext()).edit();
        editor.putInt("novel_buy_free_ad_auth_tips_last_show_count_in_1_week", count);
        editor.apply();
    }

    public static long getVideoForceFirstShowTime() {
        return PreferenceManager.getDefaultSharedPreferences(NovelSdk.getContext())
                .getLong("novel_video_force_first_show_time_in_24_hour", 0L);
    }

    /**
     * A null result is stored as an empty string, in the same file that saveTaskInfo uses by
     * default.
     */
    public static void saveSyncResult(JSONObject result) {
        android.content.SharedPreferences.Editor editor = NovelSdk.getContext().getSharedPreferences("pref_new_user", Context.MODE_PRIVATE).edit();
        String s = "";
        if(result != null)
            s = result.toString();
        editor.putString("sync_result", s);
        editor.apply();
    }

    public static long getFreeAdAuthTipsFirstShowTime() {
        return PreferenceManager.getDefaultSharedPreferences(NovelSdk.getContext()).getLong("novel_buy_free_ad_auth_tips_first_show_time_in_1_week", 0L);
    }

    /**
     * Like saveUid, it skips anonymous users, so their flags keep reading false.
     */
    public static void setCloudFlag(String key)
    {
        if(TextUtils.equals(NovelUtils.getCuid(), "anonymous"))
        {
            return;
        }
        android.content.SharedPreferences.Editor editor = NovelSdk.getContext().getSharedPreferences("cloudsync", Context.MODE_PRIVATE).edit();
        editor.putBoolean(key, true);
        editor.apply();
    }

    /**
     * Read-modify-write of the whole JSON map; a failed read starts a fresh map, which then
     * replaces the stored one.
     */
    public static void putBookType(String bookId, String type)
    {
        if(TextUtils.isEmpty(bookId))
            return;
        Map map = loadStringMap("novel_book_type_map");
        if(map == null)
            map = new HashMap();
        map.put(bookId, type);
        saveMap("novel_book_type_map", map);
    }

    /**
     * Unset flags read as false.
     */
    public static boolean getCloudFlag(String key)
    {
        return NovelSdk.getContext().getSharedPreferences("cloudsync", Context.MODE_PRIVATE).getBoolean(key, false);
    }

    /**
     * Mode 0 is Context.MODE_PRIVATE.
     */
    public static boolean isNovelAutoBuyEnabled() {
        return NovelSdk.getContext().getSharedPreferences("com.baidu.searchbox.novel", 0).getBoolean("novel_auto_buy_status", false);
    }

    public static void setNovelAutoBuyStatus(boolean enabled) {
        android.content.SharedPreferences.Editor editor = NovelSdk.getContext().getSharedPreferences("com.baidu.searchbox.novel", 0).edit();
        editor.putBoolean("novel_auto_buy_status", enabled);
        editor.apply();
    }

    private static final String SHARED_PREFS_FLAGS_NAME = "novel_one_time_flags";

    /** When the ad-free authorization tip was first shown this week. */
    public static long getFirstShowTime() {
        return getFreeAdAuthTipsFirstShowTime();
    }

    /** The reward video's state (the name the video view uses for setEvaVideoState). */
    public static void setFlag(String value) {
        setEvaVideoState(value);
    }

    /** A book's type ("legal" or not) as the shelf answer stored it. */
    public static String getPrefValue(String bookId) {
        return getBookType(bookId);
    }

    /**
     * The key is treated as a book id and looked up in the book-type map.
     */
    public static String getString(String key) {
        return getBookType(key);
    }

    /** Whether the once-per-user shelf step was done for this cuid. */
    public static boolean hasShownForCuid(String cuid) {
        return getCloudFlag(cuid);
    }

    /**
     * Reads the same cloud flag as hasShownForCuid, so one setCloudFlag(cuid) makes both true.
     */
    public static boolean isShelfSynced(String cuid) {
        return getCloudFlag(cuid);
    }

    public static void saveBookStrings(LongSparseArray<String> bookTypes) {
        saveBookTypeMap(bookTypes);
    }
}

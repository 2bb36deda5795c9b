/*
 * Builds the request for a chapter's comment and bullet-screen data, and turns the server reply
 * into an ItemBundle. The constructor stores the ids and page ranges, then serializes the request
 * body once into closeView, and createParams sends that string as the single "data" parameter. Two
 * boolean flags in the "NOVEL_SP_HUDONG" preferences, read at construction time, decide which
 * sections the body asks for. parse reads only the first response object. It builds rule
 * structures from its "bulletScreen" section and a RuleEntry from "chapterComment", then stores
 * the bundle in the shared CommentCache.Store.cache map under backView.
 */
package app.comment.chapter;

import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import app.discovery.novel.listener.Logger;
import app.model.data.ItemBundle;
import app.model.data.VersionTag;
import app.rule.model.RuleEntry;
import app.model.data.rules.Batch;
import app.model.data.rules.KeyList;
import app.model.data.rules.RuleEntryList;
import app.model.data.rules.RuleIndex;
import app.model.data.rules.RuleMode;
import app.model.data.rules.RuleSet;
import app.novel.sync.AdTaskHolder.ApiRequest;
import app.novel.sync.AdTaskHolder.ApiResponse;
import app.novel.sync.AdTaskHolder.ChapterParam;
import app.novel.utils.ErrorCodes;
import app.novel.sync.AdTaskHolder.NovelBaseTask;
import app.novel.sync.AdTaskHolder.ResponseParser;
import app.prefs.CommentCache;
import app.tts.config.PrefsManager;

public class CommentListRequest extends NovelBaseTask<ItemBundle> implements ResponseParser {
    /**
     * Sent as "gid"; parse requires it to be non-empty before it builds either section.
     */
    public String closeIcon;
    /**
     * Sent as "cid"; it is also the cache key for the parsed bundle and must be non-empty for
     * either section to be built.
     */
    public String backView;
    /**
     * Page ranges sent as "appPageIndex"; parse also uses them to look up per-page user entries.
     */
    public List<VersionTag> backIcon;
    /**
     * Serialized request body, or null if building the JSON threw.
     */
    public String closeView;
    /**
     * With both flags on, the body is
     * {"gid":g,"cid":c,"needType":{"bulletscreen":{"need":"1"},"chaptercomment":{"need":"1"}},"posInfo":{"appPageIndex":[...]}}.
     */
    public CommentListRequest(String closeIcon, String backView, List<VersionTag> backIcon) {
        super("variouscommentslist", ErrorCodes.DEFAULT);
        this.closeIcon = closeIcon;
        this.backView = backView;
        this.backIcon = backIcon;
        String str = null;
        try {
            JSONObject jSONObject = new JSONObject();
            jSONObject.put("gid", this.closeIcon);
            jSONObject.put("cid", this.backView);
            JSONObject jSONObject2 = new JSONObject();
            SharedPreferences preferences = PrefsManager.PrefsWrapper.getPreferences("NOVEL_SP_HUDONG").preferences;
            // A missing preferences object or a false flag just omits the key, so needType can end
            // up as an empty object.
            if (preferences != null && preferences.getBoolean("KEY_DANMU_ONLINE", false)) {
                JSONObject jSONObject3 = new JSONObject();
                jSONObject3.put("need", "1");
                jSONObject2.put("bulletscreen", jSONObject3);
            }
            SharedPreferences preferences1 = PrefsManager.PrefsWrapper.getPreferences("NOVEL_SP_HUDONG").preferences;
            if (preferences1 != null && preferences1.getBoolean("KEY_COMMENT_ONLINE", false)) {
                JSONObject jSONObject4 = new JSONObject();
                jSONObject4.put("need", "1");
                jSONObject2.put("chaptercomment", jSONObject4);
            }
            jSONObject.put("needType", jSONObject2);
            JSONObject jSONObject5 = new JSONObject();
            // buildPageInfo returns null for a null or empty list, and org.json's put with a null
            // value removes the key, so posInfo is then {}.
            jSONObject5.put("appPageIndex", buildPageInfo(this.backIcon));
            jSONObject.put("posInfo", jSONObject5);
            str = jSONObject.toString();
        } catch (Exception e) {
            Logger.logError(e.toString());
        }
        this.closeView = str;
    }
    
    /**
     * Each non-null tag becomes {"pn","si","ei"} with string values; for example pageNumber 3,
     * major 10, minor 25 gives {"pn":"3","si":"10","ei":"25"}. Null elements are skipped, so a
     * list holding only nulls yields an empty array rather than null.
     */
    public static JSONArray buildPageInfo(List<VersionTag> list) {
        if (list == null || list.isEmpty()) {
            return null;
        }
        JSONArray jSONArray = new JSONArray();
        Iterator<VersionTag> it = list.iterator();
        while (it.hasNext()) {
            VersionTag next = it.next();
            if (next != null) {
                try {
                    jSONArray.put(new JSONObject().put("pn", "" + next.pageNumber).put("si", "" + next.major).put("ei", "" + next.minor));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return jSONArray;
    }

    @Override
    public Object parse(ApiRequest apiRequest, ApiResponse apiResponse) {
        ItemBundle itemBundle;
        RuleSet ruleSet;
        RuleEntry ruleEntry;
        if (apiRequest == null || apiResponse == null || apiResponse.objects == null || apiResponse.objects.size() <= 0) {
            return null;
        }
        String str = closeIcon;
        String str2 = backView;
        List<VersionTag> list = backIcon;
        JSONObject jSONObject = apiResponse.objects.get(0);

        itemBundle = new ItemBundle();
        itemBundle.versionTags = list;

        if (jSONObject != null) {
            JSONObject bulletScreenObj = jSONObject.optJSONObject("bulletScreen");
            if (bulletScreenObj != null) {
                // Bullet-screen data needs both ids and at least one page range; otherwise ruleSet
                // is set to null. When the response has no "bulletScreen" key, ruleSet is left
                // unset.
                if (!TextUtils.isEmpty(str) && !TextUtils.isEmpty(str2) && list != null && !list.isEmpty()) {
                    KeyList keyList = new KeyList();
                    // Button strings are kept in response order; values stays null when the array
                    // is absent or empty.
                    JSONArray optJSONArray = bulletScreenObj.optJSONArray("inputBtnData");
                    if (optJSONArray != null && optJSONArray.length() > 0) {
                        for (int i = 0; i < optJSONArray.length(); i++) {
                            String optString = optJSONArray.optString(i);
                            if (keyList.values == null) {
                                keyList.values = new ArrayList<>();
                            }
                            keyList.values.add(optString);
                        }
                    }
                    RuleEntryList ruleEntryList = new RuleEntryList();
                    JSONArray optJSONArray2 = bulletScreenObj.optJSONArray("initData");
                    if (optJSONArray2 != null && optJSONArray2.length() > 0) {
                        for (int i2 = 0; i2 < optJSONArray2.length(); i2++) {
                            JSONObject optJSONObject2 = optJSONArray2.optJSONObject(i2);
                            if (optJSONObject2 != null) {
                                RuleMode ruleMode = new RuleMode();
                                // Entries from initData get type 3, while those from operateData
                                // below get type 4.
                                ruleMode.type = 3;
                                ruleMode.text = optJSONObject2.optString("text");
                                ruleMode.speed = optJSONObject2.optInt("speed");
                                if (ruleEntryList.modes == null) {
                                    ruleEntryList.modes = new ArrayList<>();
                                }
                                ruleEntryList.modes.add(ruleMode);
                            }
                        }
                    }
                    Batch batch = new Batch();
                    JSONArray optJSONArray3 = bulletScreenObj.optJSONArray("operateData");
                    if (optJSONArray3 != null && optJSONArray3.length() > 0) {
                        for (int i3 = 0; i3 < optJSONArray3.length(); i3++) {
                            JSONObject optJSONObject3 = optJSONArray3.optJSONObject(i3);
                            if (optJSONObject3 != null) {
                                // strategy is overwritten for each non-null element, so the last
                                // one wins; strategies 1 then 2 leave 2.
                                batch.strategy = optJSONObject3.optInt("strategy");
                                RuleMode ruleMode2 = new RuleMode();
                                ruleMode2.type = 4;
                                ruleMode2.text = optJSONObject3.optString("text");
                                ruleMode2.speed = optJSONObject3.optInt("speed");
                                if (batch.items == null) {
                                    batch.items = new ArrayList<>();
                                }
                                batch.items.add(ruleMode2);
                            }
                        }
                    }
                    RuleIndex ruleIndex = new RuleIndex();
                    JSONObject optJSONObject4 = bulletScreenObj.optJSONObject("userData");
                    if (optJSONObject4 != null) {
                        JSONObject optJSONObject;
                        JSONArray dataList;
                        // userData is keyed by each tag's format() string. Each matching key's
                        // "dataList" entries with non-empty text are added to the index under that
                        // tag.
                        Iterator<VersionTag> it = list.iterator();
                        while (it.hasNext()) {
                            VersionTag next = it.next();
                            if (next != null && !TextUtils.isEmpty(next.format()) && (optJSONObject = optJSONObject4.optJSONObject(next.format())) != null && (dataList = optJSONObject.optJSONArray("dataList")) != null && dataList.length() > 0) {
                                for (int i4 = 0; i4 < dataList.length(); i4++) {
                                    JSONObject optJSONObject5 = dataList.optJSONObject(i4);
                                    if (optJSONObject5 != null && !TextUtils.isEmpty(optJSONObject5.optString("text"))) {
                                        RuleMode ruleMode3 = new RuleMode();
                                        ruleMode3.text = optJSONObject5.optString("text");
                                        ruleMode3.speed = optJSONObject5.optInt("speed");
                                        RuleMode shownMode = ruleMode3.setShowType(optJSONObject5.optString("showType"));
                                        ruleMode3.self = "1".equals(optJSONObject5.optString("self"));
                                        // The fields map as "tId" to owner, "rId" to rule id,
                                        // "time" to label and "uid" to note; false is passed as
                                        // the third argument for every entry.
                                        ruleIndex.add(next, shownMode.setOwner(optJSONObject5.optString("tId")).setRuleId(optJSONObject5.optString("rId")).setLabel(optJSONObject5.optString("time")).setNote(optJSONObject5.optString("uid")), false);
                                    }
                                }
                            }
                        }
                    }

                    ruleSet = new RuleSet();
                    ruleSet.keys = keyList;
                    ruleSet.entries = ruleEntryList;
                    ruleSet.batch = batch;
                    ruleSet.index = ruleIndex;
                } else {
                    ruleSet = null;
                }
                itemBundle.ruleSet = ruleSet;
            }
            JSONObject optJSONObject6 = jSONObject.optJSONObject("chapterComment");
            if (optJSONObject6 != null) {
                // Unlike the bullet-screen branch, the chapter-comment branch needs only the two
                // ids, not page ranges.
                if (!TextUtils.isEmpty(str) && !TextUtils.isEmpty(str2)) {
                    ruleEntry = new RuleEntry();
                    ruleEntry.count = optJSONObject6.optInt("comment_count");
                    ruleEntry.label = optJSONObject6.optString("text");
                    ruleEntry.source = optJSONObject6.optString("list_url");
                } else {
                    ruleEntry = null;
                }
                itemBundle.chapterComment = ruleEntry;
            }
        }

        String k = backView;

        // Keep the parsed result, keyed by the chapter id
        if (CommentCache.Store.cache == null) {
            CommentCache.Store.cache = new HashMap<>();
        }
        CommentCache.Store.cache.put(k, itemBundle);
        return itemBundle;
    }

    @Override
    public ResponseParser<ItemBundle> getResponseParser() {
        return this;
    }

    @Override
    public List<ChapterParam<?>> createParams() {
        // Exactly one parameter is sent, carrying the prebuilt body even when it is null.
        List<ChapterParam<?>> list = new ArrayList<>(1);
        list.add(new ChapterParam("data", closeView));
        return list;
    }
}

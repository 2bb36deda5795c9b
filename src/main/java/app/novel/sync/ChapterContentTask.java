/*
 * Builds the request for one chapter's content and turns the server's first result item into a
 * ChapterInfo. createParams packs the book id, source, chapter id, read direction and optional
 * flags into one JSON string, sent as the only "data" parameter. parse reads only the first JSON
 * item of the response. Besides filling the ChapterInfo, parse writes to shared state: the
 * free-chapter map, the permission map, the reward and multi-role maps keyed by chapter id, the
 * TTS flow controller fields and several preference stores. For forward reads it also attaches the
 * catalog from a cached chapter response.
 */
package app.novel.sync;

import android.content.ContentValues;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import app.discovery.novel.listener.LogHelper;
import app.discovery.novel.listener.NovelHomeRefresher2;
import novel.pay.preview.ChapterBuyManager;
import novel.download.manager.NovelDownloadManager;
import app.update.NovelAdCenter;
import app.tts.config.PrefsManager;
import app.model.data.LegalRewardInfo;
import app.model.data.MultiRoleInfo;
import app.novel.util.NovelUtils;
import app.novel.reader.TtsTaskHolder;
import app.novel.model.Catalog;
import app.novel.model.ChapterInfo;
import app.novel.sync.AdTaskHolder.ApiRequest;
import app.novel.sync.AdTaskHolder.ApiResponse;
import app.novel.sync.AdTaskHolder.ChapterParam;
import app.novel.utils.ErrorCodes;
import app.novel.sync.AdTaskHolder.NovelBaseTask;
import app.novel.sync.AdTaskHolder.ResponseParser;
import app.encoding.util.Utils;

/**
 * The task is its own ResponseParser, so parsing runs on the same instance that built the request
 * and sees the same gid, cid and forward values.
 */
public class ChapterContentTask extends NovelBaseTask<ChapterInfo> implements ResponseParser {

    /**
     * Requested chapter id; a null value is sent as an empty string, and parse writes this value
     * into the response item before reading it back.
     */
    public final String cid;
    /**
     * Not final, so it can be set after construction; createParams sends it only when it is
     * non-empty.
     */
    public String autoBuy;
    /**
     * Book id; parse also turns it into the string key of the per-book entry in
     * NOVEL_SP_BOOK_DATA.
     */
    public final long gid;
    public final String ctsrc;
    /**
     * Sent as "dir" ("1" when true, "0" when false), and parse attaches the cached catalog only
     * when it is true.
     */
    public final boolean forward;

    /**
     * Optional; it must be set before createParams runs, and it is sent as "fromaction" only when
     * non-null.
     */
    public String fromAction = null;

    /**
     * -1 means "not set": createParams adds "readmode" only when the value is zero or more.
     */
    public int readMode = -1;

    /**
     * The four request fields are final; the optional ones (autoBuy, fromAction, readMode) are set
     * afterwards through their public fields.
     */
    public ChapterContentTask(long gid, String ctsrc, String cid, boolean forward) {
        super("content", ErrorCodes.ERROR_CODE_1004);
        this.gid = gid;
        this.cid = cid;
        this.ctsrc = ctsrc;
        this.forward = forward;
    }

    @Override
    public ResponseParser<ChapterInfo> getParser() {
        return this;
    }

    @Override
    public List<ChapterParam<?>> createParams() {
        // Capacity 1 because the whole request travels as a single "data" parameter.
        List<ChapterParam<?>> params = new ArrayList<>(1);
        JSONObject object = new JSONObject();
        try {
            object.put("gid", gid);
            object.put("ctsrc", ctsrc);
            // A null cid is sent as "" so the key is always present.
            object.put("cid", cid == null ? "" : cid);
            object.put("dir", forward ? "1" : "0");
            if (fromAction != null) {
                object.put("fromaction", fromAction);
            }
            if (readMode >= 0) {
                object.put("readmode", readMode);
            }
            if (!TextUtils.isEmpty(autoBuy)) {
                object.put("autobuy", autoBuy);
            }

            // The trace log is attached only when NovelUtils returns a non-empty one.
            String traceLog = NovelUtils.getTraceLog();
            if (!TextUtils.isEmpty(traceLog)) {
                object.put("trace_log", traceLog);
            }

            // need_buy_info comes from the shared ChapterBuyManager, keyed by this chapter id; it
            // stays 0 when the map or the entry is missing. For example, if buyInfoValues holds 1
            // for the requested cid, the request carries need_buy_info 1.
            ChapterBuyManager buyManager = ChapterBuyManager.getInstance();
            String cid = this.cid;
            ContentValues values = buyManager.buyInfoValues;
            int needBuyInfo = 0;
            if (values != null && values.get(cid) != null) {
                needBuyInfo = (int) buyManager.buyInfoValues.get(cid);
            }

            object.put("need_buy_info", needBuyInfo);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The outgoing JSON is logged only in debug builds of the base task.
        if (NovelBaseTask.DEBUG) {
            Utils.logJson(object, Utils.newBuilder("post data: "), "NovelChapterTask");
        }
        String data = object.toString();
        // The whole object is serialized once and carried as the value of "data".
        params.add(new ChapterParam<>("data", data));

        return params;
    }

    @Override
    public Object parse(ApiRequest request, ApiResponse response) {
        if (request != null) {
            if (response != null) {
                List<JSONObject> items = response.dataList;
                if (items != null) {
                    if (items.size() > 0) {
                        JSONObject jsonObject = items.get(0);
                        if (jsonObject != null) {
                            try {
                                // jsonObject and the item read below are the same object, so every
                                // later optString("cid") returns this task's cid, not the
                                // server's. With Android's org.json a null cid removes the key,
                                // and those reads then give an empty string.
                                jsonObject.put("cid", cid);                               
                                LogHelper.logErrorWithTag("NovelReaderPvUtils", "content response:" + jsonObject.toString());
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        ChapterInfo content = null;
                        JSONObject item = items.get(0);
                        String gidStr = String.valueOf(gid);
                        if (item != null) {
                            // optString gives "" for missing keys, so absent fields reach the
                            // setters as empty strings, not null.
                            content = new ChapterInfo(item.optString("title"), item.optString("content"), item.optString("ctsrc"));
                            content.setTagText(item.optString("ad_source_type"));
                            // Missing "encrypt" defaults to "0" and missing "status_code" defaults
                            // to 100.
                            content.setPlaceholder(item.optString("encrypt", "0"));
                            content.setStatus(item.optInt("status_code", 100));
                            content.setIgnoredFlag(item.optInt("freq", 0));
                            content.setAutoBuyText(item.optString("ad_freq_type"));
                            content.setAffordable(item.optInt("ad_freq"));
                            content.setCdn(item.optBoolean("is_cdn", false));
                            content.setCdnUrl(item.optString("content_url"));
                            content.setVipShowTimes(item.optInt("expire_time"));
                            content.setPreviewContentUrl(item.optString("preview_content_url"));
                            content.setRewardCount(item.optInt("show_autobuy_setting"));
                            content.setEvaCompleteTimes(item.optInt("autobuy"));
                            content.setShareUrl(item.optString("range"));
                            content.setVolumeId(item.optString("buy_info"));

                            // seven_days_free_info arrives as a JSON string, not as a nested
                            // object, so it is parsed separately here.
                            String sevenDayInfoStr = item.optString("seven_days_free_info");
                            if (!TextUtils.isEmpty(sevenDayInfoStr)) {

                                try {
                                    JSONObject sevenDayInfo = new JSONObject(sevenDayInfoStr);

                                    boolean isNeedPay = sevenDayInfo.optBoolean("is_7days_free");
                                    // The raw info string itself, not one of its fields, is stored
                                    // as the buy button text.
                                    content.setBuyButtonText(sevenDayInfoStr);
                                    content.setNeedPay(isNeedPay);

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else {
                                // With no seven-day info, both fields are cleared explicitly.
                                content.setBuyButtonText(null);
                                content.setNeedPay(false);
                            }



                            String intervalDoc = item.optString("interval_doc");
                            content.setNextChapterId(intervalDoc);
                            content.setIntervalBtnDoc(item.optString("interval_btn_doc"));
                            int chapterStatus = item.optInt("public_status");
                            content.setChapterStatus(chapterStatus);
                            content.setVipText(item.optString("cid"));


                            // A chapter counts as free only when public_status is 3. For example,
                            // status 3 stores true and status 1 stores false under the chapter id
                            // in the shared chapterFreeMap.
                            if (!TextUtils.isEmpty(content.getVipText())) {
                                String key = content.getVipText();
                                boolean isFreeChapter = (content.getChapterStatus() == 3);

                                if (NovelDownloadManager.chapterFreeMap != null) {
                                    NovelDownloadManager.chapterFreeMap.put(key, isFreeChapter);
                                }
                            }
                            content.setCoverUrl(item.optString("permission_source"));

                            // Written to the shared flow controller on every parse; when the key
                            // is missing it becomes "", overwriting the earlier value.
                            TtsTaskHolder.flowController.membership = item.optString("membership");
                            content.setVipText(item.optString("cid"));
                            // the chapter the answer is for (the reader keeps the text under it)
                            content.setChapterId(item.optString("cid"));
                            // interval_time defaults to -1 when the server leaves it out.
                            content.setWordCount(item.optInt("interval_time", -1));

                            // Negative levels are clamped, so -2 becomes 0; the value is kept on
                            // the chapter and also set app-wide through NovelUtils.
                            int fontLevel = item.optInt("font_level");
                            if (fontLevel < 0) {
                                fontLevel = 0;
                            }

                            content.setIgnoredCount(fontLevel);
                            NovelUtils.setFontLevel(fontLevel);

                            app.novel.reader2.NovelReaderPvUtils pvUtils = app.novel.reader2.NovelReaderPvUtils.getInstance();
                            String cid = content.vipText;
                            String permSrc = content.coverUrl;

                            // The permission map is updated only when both the chapter id and the
                            // permission source are non-empty.
                            if (pvUtils.permissionMap != null && !TextUtils.isEmpty(cid) && !TextUtils.isEmpty(permSrc)) {
                                LogHelper.logDebugWithTag("NovelReaderPvUtils", "putPermSource cid = " + cid + ", permission = " + permSrc);
                                pvUtils.permissionMap.put(cid, permSrc);
                            }

                            // This log line runs whether or not the map was updated above.
                            LogHelper.logErrorWithTag("NovelReaderPvUtils", Utils.newBuilder("put cid2permission: cid = ")
                                    .append(content.vipText)
                                    .append(", permsource = ")
                                    .append(content.coverUrl)
                                    .toString());

                            JSONObject adMonthlyData = item.optJSONObject("ad_monthly_data");
                            // The monthly fields are set only when ad_monthly_data is a JSON
                            // object; otherwise they keep their previous values.
                            if(adMonthlyData != null)
                            {
								 content.setPageUrl(adMonthlyData.optString("title"));
                                 content.setAuthorName(adMonthlyData.optString("desc"));
                                 content.setMonthlyBtnTxt(adMonthlyData.optString("btn_txt"));
                            }
                            JSONObject rewardInfo = item.optJSONObject("reward_info");
                            if (rewardInfo != null) {
                                // The whole reward_info object is stored as a raw string and
                                // replaces the previously stored one.
                                PrefsManager.Prefs.getPreferences("NOVEL_SP_READER")
                                    .putString("key_legal_content_jili_text_data",rewardInfo.toString());
               
                            }
                            JSONObject ttsRewardInfo = item.optJSONObject("tts_reward_info");
							String vipText = content.getVipText();

                            // info stays null when tts_reward_info is absent, and that null is
                            // still put into the rewards map below, replacing any earlier entry
                            // for the chapter.
                            LegalRewardInfo info = null;
                            if(ttsRewardInfo != null)
                            {
                                info = new LegalRewardInfo();
                                info.title = ttsRewardInfo.optString("title");
                                info.noTimeTitle = ttsRewardInfo.optString("notime_title");
                                info.content = ttsRewardInfo.optString("content");
                                info.noVipButton = ttsRewardInfo.optString("no_vip_btn");
                                info.vipButton = ttsRewardInfo.optString("vip_btn");
                                ttsRewardInfo.optString("close_btn");
                                ttsRewardInfo.optString("no_materiel_toast");
                                info.repopupSoundTip = ttsRewardInfo.optString("repopup_sound_tip");
                                ttsRewardInfo.optString("vip_schema");

                                try {
                                    // Round-tripping through Long normalizes the number, e.g.
                                    // "007" becomes "7". A missing or non-numeric value throws, so
                                    // rewardNum keeps its default and the exception is only
                                    // logged.
                                    info.rewardNum = String.valueOf(Long.parseLong(ttsRewardInfo.optString("reward_num")));
                                } catch (Exception e) {
                                    LogHelper.logException(e);
                                }

                                try {
                                    // A missing or non-numeric retry_num leaves retryNum at its
                                    // default; the error is only logged.
                                    String retryNumStr = ttsRewardInfo.optString("retry_num");
                                    int retryNum = Integer.parseInt(retryNumStr);
                                    info.retryNum = retryNum;
                                    Integer.parseInt(retryNumStr);
                                } catch (Exception e) {
                                    LogHelper.logException(e);
                                }
                            }

                            Map<String, LegalRewardInfo>  rewardmap = NovelAdCenter.rewards;
                            // Keyed by chapter id; nothing is stored when that id is empty.
                            if(rewardmap != null && !TextUtils.isEmpty(vipText)){
                                rewardmap.put(vipText, info);
								
                            }

                            JSONObject ttsMultiRolesInfo = item.optJSONObject("tts_multiroles_info");
                            String vipTxt = content.getVipText();

                            // multiInfo is built only when support_multiroles is exactly "1"; in
                            // every other case null is stored for the chapter below.
                            MultiRoleInfo multiInfo = null;
                            if(ttsMultiRolesInfo != null)
                            {
                                boolean isSupportMultiRolesInfo = "1".equals(ttsMultiRolesInfo.optString("support_multiroles"));

                                if(isSupportMultiRolesInfo)
                                {
                                    multiInfo = new MultiRoleInfo();
                                    multiInfo.supportMultiRoles = isSupportMultiRolesInfo;

                                    // Each popup block is optional; missing popups leave their
                                    // fields at their defaults.
                                    JSONObject reward_ad_info = ttsMultiRolesInfo.optJSONObject("rewardad_vip_popup");
                                    if(reward_ad_info != null)
                                    {
                                        multiInfo.rewardPopupTitle = reward_ad_info.optString("title");
                                        multiInfo.rewardPopupDesc = reward_ad_info.optString("desc");
                                        multiInfo.rewardPopupRewardButton = reward_ad_info.optString("reward_btn");
                                        multiInfo.rewardPopupVipButton = reward_ad_info.optString("vip_btn");
                                    }

                                    JSONObject vip_info = ttsMultiRolesInfo.optJSONObject("vip_popup");
                                    if(vip_info != null)
                                    {
                                        multiInfo.vipPopupTitle = vip_info.optString("title");
                                        multiInfo.vipPopupDesc = vip_info.optString("desc");
                                        multiInfo.vipPopupVipButton = vip_info.optString("vip_btn");
                                    }

                                    ttsMultiRolesInfo.optString("vip_schema");

                                    try
                                    {
                                        // free_num goes both into the info object and into
                                        // NOVEL_SP_READER; if parsing fails, neither is written.
                                        long le = Long.parseLong(ttsMultiRolesInfo.optString("free_num"));
                                        multiInfo.freeNum = le;
                                        PrefsManager.Prefs.getPreferences("NOVEL_SP_READER")
                                                .putLong("key_tts_multi_free_total_left_time", le);
                                    }
                                    catch (Exception e)
                                    {
                                        LogHelper.logException(e);
                                    }

                                    try
                                    {
                                        // reward_num is handled the same way: both the object
                                        // field and the preference are skipped when the value does
                                        // not parse.
                                        long lb = Long.parseLong(ttsMultiRolesInfo.optString("reward_num"));
                                        multiInfo.rewardNum = lb;

                                        PrefsManager.Prefs.getPreferences("NOVEL_SP_READER")
                                                .putLong("key_tts_multi_reward_total_left_time", lb);
                                    } catch (Exception e)
                                    {
                                        LogHelper.logException(e);
                                    }

                                    try {
                                        // A retry_num that does not parse leaves
                                        // multiInfo.retryNum at its default.
                                        String retryNumStr = ttsMultiRolesInfo.optString("retry_num");
                                        int retryNum = Integer.parseInt(retryNumStr);
                                        multiInfo.retryNum = retryNum;
                                        Integer.parseInt(retryNumStr);
                                    } catch (Exception e)
                                    {
                                        LogHelper.logException(e);
                                    }
                                }
                            }

                            Map<String, MultiRoleInfo> multimap = app.update.HandlerRegistry.registry;

                            // As with the rewards map, the entry for this chapter is replaced even
                            // when multiInfo is null.
                            if(multimap != null && !TextUtils.isEmpty(vipTxt)){
                                multimap.put(vipTxt, multiInfo);
                            }
							
                            // The thanks text is stored under a key that ends with the current
                            // user id and is padded with nine spaces on each side.
                            String sThanks = item.optString("reward_thanks");
                            if(!TextUtils.isEmpty(sThanks))
                            {
                                PrefsManager.Prefs.getPreferences("NOVEL_SP_READER")
                                        .putString(Utils.newBuilder("key_gift_reward_thanks_content").append(NovelUtils.getUserId()).toString(),
                                                "         " + sThanks +"         ");
                            }

                            try {
                            	// optInt returns 0 for a missing key, so a response without these
                            	// fields switches both the bullet-screen and the comment flags
                            	// off.
                            	int word_switch = item.optInt("bullet_screen_is_open");
                            	PrefsManager.Prefs.getPreferences("NOVEL_SP_HUDONG").putBoolean("KEY_DANMU_ONLINE", word_switch == 1);
							
                            	int comment_switch = item.optInt("comment_is_open");
                            	PrefsManager.Prefs.getPreferences("NOVEL_SP_HUDONG").putBoolean("KEY_COMMENT_ONLINE", comment_switch == 1);
                            }catch(Exception e) {
                                e.printStackTrace();
                            }
                                                         
                            // isVip and priority change only when membershipInfo is present;
                            // otherwise the flow controller keeps its earlier values.
                            JSONObject membershipInfo = item.optJSONObject("membershipInfo");
                            if(membershipInfo != null){
                                TtsTaskHolder.flowController.isVip = membershipInfo.optInt("isVip");
                                TtsTaskHolder.flowController.priority = membershipInfo.optInt("curVipSource");
                            }
                            JSONObject tts_info = item.optJSONObject("tts_info");
                            if(tts_info != null){

                                // is_forbid and text are read as strings so that empty values can
                                // be told apart and skipped below.
                                String is_forbid = tts_info.optString("is_forbid");
                                String forbid_tts_text = tts_info.optString("text");

                                if(!TextUtils.isEmpty(gidStr)) {
                                    // Read-modify-write of one JSON map stored under
                                    // key_book_data, whose keys are book ids as strings.
                                    SharedPreferences sp = PrefsManager.Prefs.getPreferences("NOVEL_SP_BOOK_DATA").sharedPreferences;
                                    String strBookData = "";
                                    if (sp != null) {
                                        strBookData = sp.getString("key_book_data", "");
                                    }
                                    try {
                                        // An empty stored value starts a fresh map; if the stored
                                        // value is not valid JSON, the outer catch skips saving
                                        // entirely.
                                        JSONObject bookJson = !TextUtils.isEmpty(strBookData) ? new JSONObject(strBookData) : null;
                                        if (bookJson == null)
                                            bookJson = new JSONObject();
                                        JSONObject bookData = bookJson.optJSONObject(gidStr);

                                        // a failed field update still saves the book entry
                                        try {
                                            if (bookData == null)
                                                bookData = new JSONObject();

                                            if (!TextUtils.isEmpty(gidStr))
                                                bookData.put("gid", gidStr);
                                            // Fields with empty values are not written, so an
                                            // existing entry keeps its earlier is_forbid_tts or
                                            // forbid_tts_text.
                                            if (!TextUtils.isEmpty(is_forbid))
                                                bookData.put("is_forbid_tts", is_forbid);
                                            if (!TextUtils.isEmpty(forbid_tts_text) )
                                                bookData.put("forbid_tts_text", forbid_tts_text);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }

                                        // The book's entry is replaced under its id, and the whole
                                        // map is then written back as one string.
                                        bookJson.put(gidStr, bookData);

                                        PrefsManager.Prefs.getPreferences("NOVEL_SP_BOOK_DATA").putString("key_book_data", bookJson.toString());
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }
						
                        // Only forward reads attach a catalog, taken from the first item of the
                        // cached "novel"/"chapter" response when that response exists.
                        if (forward) {
                            ApiResponse resp = request.getCachedResponse("novel", "chapter");
                            if (resp != null) {
                                List<JSONObject> jsonObjects = resp.dataList;
                                if (jsonObjects != null) {
                                    if (jsonObjects.size() > 0) {
                                        JSONObject jsonObj = jsonObjects.get(0);

                                        Catalog catalog = Catalog.fromJson(jsonObj);
                                        content.setCatalog(catalog);

                                    }
                                }
                            }
                        }

                        // The ChapterInfo is returned only after all of the shared-state writes
                        // above have been made.
                        return content;
                    }
                }
            }
        }
        return null;
    }

}

/*
 * Fetches a book's free-reading and membership status for the given gid and turns the JSON reply
 * into a ShelfBookInfo. createParams packs gid, plus a trace log when one exists, into a single
 * JSON string sent as the "data" parameter. parse reads the "novel" object and first decides
 * whether a bottom banner is shown. That decision drives the read-time task manager and the acts
 * list. parse then copies the free-period, guest, membership and no-ad fields into the result, and
 * also writes reader ad flags and a TTS speaker list into preference stores as side effects.
 */
package app.novel.bookfree;

import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.ads.AdRequestInfo;
import app.ads.NovelAdRepository;
import app.novel.model.AdConfig2;
import app.novel.util.NovelUtils;
import app.novel.reader.RewardManager;
import app.novel.reader2.ActManager;
import app.novel.reader2.NovelBottomBar;
import app.novel.reader2.ReadTimeTaskManager;
import app.novel.sync.AdTaskHolder;
import app.tts.config.PrefsManager;

/**
 * The task is registered under "bookfree" with error code 1505 and acts as its own response
 * parser.
 */
public class BookFreeTask extends AdTaskHolder.NovelBaseTask<ShelfBookInfo> implements AdTaskHolder.ResponseParser {
    public String gid;

    public BookFreeTask(String gid) {
        super("bookfree", AdTaskHolder.ErrorCodes.ERROR_CODE_1505);
        this.gid = gid;
    }

    @Override
    public AdTaskHolder.ResponseParser<ShelfBookInfo> getParser() {
        // Returning this routes the base task's responses into parse below.
        return this;
    }

    @Override
    public List<AdTaskHolder.ChapterParam<?>> createParams() {
        List<AdTaskHolder.ChapterParam<?>> params = new ArrayList<>(1);
        JSONObject json = new JSONObject();
        try {
            json.put("gid" , gid);
            // trace_log is added only when non-empty, so with gid "g1" and no trace the payload is
            // just {"gid":"g1"}.
            if (!TextUtils.isEmpty(NovelUtils.getTraceLog())) {
                json.put("trace_log", NovelUtils.getTraceLog());
            }
        } catch (JSONException e) {
            // A JSONException is only printed; the "data" parameter is still sent with whatever
            // fields were put before the failure.
            e.printStackTrace();
        }
        String string = json.toString();
        params.add(new AdTaskHolder.ChapterParam<String>("data",
                string));
        return params;
    }

    @Override
    public Object parse(AdTaskHolder.ApiRequest request, AdTaskHolder.ApiResponse response) {
        // The body is read from request.json, not from response. When it or its "novel" object is
        // missing, null is returned and none of the banner, preference or TTS side effects below
        // run.
        if (request == null || request.json == null) {
            return null;
        }
        JSONObject json = request.json.optJSONObject("novel");
        if (json == null) {
            return null;
        }
        JSONObject bookfree = json.optJSONObject("bookfree");
        JSONObject new7daysfree = json.optJSONObject("7daysfree");
        JSONObject guest1dayfree = json.optJSONObject("guest1dayfree");
        JSONObject cpbanner = json.optJSONObject("cpbanner");
        JSONObject membership = json.optJSONObject("membership");
        JSONObject videoAdfreeJsonObject = json.optJSONObject("videoadfree");
        JSONObject membershipPlus = json.optJSONObject("membershipplus");

        // The cpbanner is offered to the bottom bar first. The video ad-free banner is tried only
        // if the bar did not accept the cpbanner and the reward check for the current cid passes.
        boolean shouldShowCpbanner = false;
        if (cpbanner != null && NovelBottomBar.getInstance().handleAction(cpbanner.optString("banner_doc"), cpbanner.optString("androidcmd"))) {
        shouldShowCpbanner = true;
        }
        // checkFreeAccess runs before loadRewardState, so the check sees the reward state held
        // before this reload.
        boolean rewardBanner = RewardManager.getInstance().checkFreeAccess(NovelUtils.getCid());
        RewardManager.getInstance().loadRewardState();
        if (!shouldShowCpbanner && videoAdfreeJsonObject != null && rewardBanner) {
        shouldShowCpbanner = NovelBottomBar.getInstance().handleAction(videoAdfreeJsonObject.optString("video_banner_doc"), videoAdfreeJsonObject.optString("video_androidcmd"));
        }

        // When no banner was accepted, the bottom bar is sent postAction(0, false, "").
        if (!shouldShowCpbanner) {
            NovelBottomBar.getInstance().postAction(0, false, "");
        }

        // Read-time tasks are disabled exactly when a banner shows. They are refreshed from this
        // JSON only when no banner shows.
        ReadTimeTaskManager.getInstance().setDisabled(shouldShowCpbanner);


        if (!shouldShowCpbanner) {
            ReadTimeTaskManager.getInstance().updateFromJson(json);
        }

        ActManager.getInstance().loadActs(json.optJSONArray("readerBottom"), shouldShowCpbanner);

        ShelfBookInfo result = new ShelfBookInfo();
        // Any exception in this block is logged, and the partly filled result is still returned
        // rather than null.
        try {
            if (bookfree != null) {
                // Missing keys fall back to the opt defaults: false for booleans and an empty
                // string for strings.
                result.isFreeForNow = bookfree.optBoolean("is_free_for_now");
                result.freeEndTime = bookfree.optString("end_time");
            }
            if (new7daysfree != null) {
                result.inSevenDaysFree = new7daysfree.optBoolean("in_7days_free");
                result.sevenDaysToast = new7daysfree.optString("toast");
                new7daysfree.optString("doc");
                // optLong yields 0 when the key is absent, so a 0 end time means no value was
                // sent.
                result.sevenDaysEndTime = new7daysfree.optLong("seven_days_end_time");
                result.sevenDaysTextPrefix = new7daysfree.optString("txt_profix");
            }

            if (guest1dayfree != null) {
                result.guestFreeGot = guest1dayfree.optBoolean("is_got");
                result.guestFreeEndTime = guest1dayfree.optLong("end_time");
                result.guestFreeTitle = guest1dayfree.optString("title");
                result.guestFreeImgUrl = guest1dayfree.optString("img_url");
                result.guestFreeSubTitle = guest1dayfree.optString("sub_title");
                result.guestFreeDesc = guest1dayfree.optString("desc");
                result.guestFreeButtonDoc = guest1dayfree.optString("button_doc");
            }

            if (cpbanner != null) {
                AdRequestInfo info = new AdRequestInfo("", "");
                NovelAdRepository.instance.setActionLog(info);
            }

            if (membership != null) {
                ShelfItemRecord record = new ShelfItemRecord();
                record.toast = membership.optString("toast");
                record.textPrefix = membership.optString("txt_profix");
                record.endTime = membership.optLong("end_time");
                membership.optBoolean("isvip");
                result.membership = record;
            }

            JSONObject auth = json.optJSONObject("noadauth");
            if (auth != null) {
                AdConfig2 adConfig2 = AdConfig2.fromJson(auth);
                if (adConfig2 != null) {
                    // The "is_yuewen" boolean is stored as the string "true" or "false". This
                    // happens only when noadauth parsed and bookData is present.
                    JSONObject bookData = json.optJSONObject("bookData");
                    if (bookData != null) {
                        adConfig2.isYuewen = String.valueOf(bookData.optBoolean("is_yuewen"));
                    }
                }
                // noAdAuth is assigned whenever noadauth exists, even when fromJson gave null.
                result.noAdAuth = adConfig2;
            }

            // The two flags use different defaults: a missing hasChapterEndAd reads as 0, so
            // false, while a missing hasBarAdBanner reads as 1, so true.
            PrefsManager.PrefStore.getPreferences("NOVEL_SP_READER").putBoolean("key_can_show_chapter_end_ad", json.optInt("hasChapterEndAd") == 1);
            PrefsManager.PrefStore.getPreferences("NOVEL_SP_READER").putBoolean("key_can_show_legal_banner_ad", json.optInt("hasBarAdBanner", 1) == 1);

            // Speakers are stored only when cloud_tts_on is non-zero and the array exists;
            // otherwise the previously stored config is left as is.
            if (json.optInt("cloud_tts_on") != 0) {
                JSONArray speakers = json.optJSONArray("speakers");
                if (speakers != null) {
                    String content = speakers.toString();
                    PrefsManager.PrefStore.getPreferences("NOVEL_SP_TTS").putString("key_legal_reader_tts_config", content);
                }
            }
            if (membershipPlus != null) {
                PurchaseState purchaseState = new PurchaseState();
                // isVip is true only for the exact string "1"; "0", "true" or a missing key all
                // give false.
                purchaseState.isVip = "1".equals(membershipPlus.optString("isVip"));
                // vipEndTime and remainTime are read as int, while lastVipEndTime is read as long.
                purchaseState.vipEndTime = membershipPlus.optInt("vipEndTime");
                purchaseState.remainTime = membershipPlus.optInt("remainTime");
                membershipPlus.optString("cmd");
                purchaseState.lastVipEndTime = membershipPlus.optLong("lastVipEndTime");
                result.membershipPlus = purchaseState;
            }

            // This is an empty string when the key is missing.
            result.giftRewardSchema = json.optString("giftreward_schema");
        } catch (Exception e) {
            Log.e("parse book free error", e.getMessage());
        }

        return result;
    }
}

/*
 * Turns listen-to-book screen actions into analytics calls on EventTracker, through one lazily
 * created shared instance. Most methods send a fixed event: reportEvent calls pass SN and the
 * reader_setting page, reportBusiness calls group purchase and popup events, and reportDetail
 * covers the book detail page. A few methods read current state first: the reader's VIP flag, the
 * speed index, the open book and chapter, or the tone selection fetched from ReaderTtsBridge,
 * which getToneCategoryFromSettings maps to a key through mapToneCategory. reportAdShow also looks
 * up the chapter's pay order so the ad event can carry its source.
 */
package app.tts.stat;

import app.ads.NovelAdRepository;
import app.ads.PayOrder;
import app.novel.ad.view.tracking.event.EventTracker;
import app.reader.chapter.ReaderState;
import app.reader.data2.BookInfo;
import reader.playback.ReaderTtsBridge;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 听书（TTS）相关统计上报工具。
 */
public class TtsReporter {

    /**
     * Holds the shared reporter; getInstance fills it on first use, and because it is public other
     * code can also read or replace it.
     */
    public static TtsReporter instance;

    /**
     * Passed as the first argument of every reportEvent call here; reportAdShow passes its own
     * value instead.
     */
    private static final String SN = "753";
    private static final String NOVEL_TYPE = "novel";

    /**
     * The outer null check skips locking once the instance exists, and the second check inside the
     * lock stops two racing threads from each building one.
     */
    public static TtsReporter getInstance() {
        if (instance == null) {
            synchronized (TtsReporter.class) {
                if (instance == null) {
                    instance = new TtsReporter();
                }
            }
        }
        return instance;
    }

    /**
     * 根据 AI 角色开关与当前音色选择，生成事件 key。
     * 开关为 2 时返回 on_AIrole；为 0 时使用 on_ 前缀，其余使用 off_ 前缀。
     */
    public String mapToneCategory(String aiRoleSwitch, String toneIndex) {
        // A switch value of "2" wins whatever the tone index is, so toneIndex may be null only on
        // this path; on the switch below a null String throws NullPointerException.
        if ("2".equals(aiRoleSwitch)) {
            return "on_AIrole";
        }
        // Only "0" gives the on_ prefix; null, "1", an empty string or any other value gives off_.
        boolean on = "0".equals(aiRoleSwitch);
        String category;
        // Tone "2" changes more than the prefix: ("0","2") gives on_qinggan_man but ("1","2")
        // gives off_standard_man. Unknown indexes fall to select_man, so ("0","9") gives
        // on_select_man.
        switch (toneIndex) {
            case "1":
                category = on ? "on_sweet_woman" : "off_sweet_woman";
                break;
            case "2":
                category = on ? "on_qinggan_man" : "off_standard_man";
                break;
            case "3":
                category = on ? "on_standard_woman" : "off_standard_woman";
                break;
            case "0":
            default:
                category = on ? "on_select_man" : "off_select_man";
                break;
        }
        return category;
    }

    /**
     * The chapter-purchase events below all share the chapterbuy_tts and paynovel fields and
     * differ only in the action and the fifth value.
     */
    public void reportLogonPayClick() {
        EventTracker.reportBusiness(NOVEL_TYPE, "click", "chapterbuy_tts", "paynovel", "logon",
                null, null, null);
    }

    public void reportPayNovelShow() {
        EventTracker.reportBusiness(NOVEL_TYPE, "show", "chapterbuy_tts", "paynovel", null,
                null, null, null);
    }

    public void reportAutoPayClick() {
        // VIP state is read at the moment of reporting, so the same tap gives autopay_vip or
        // autopay depending on the reader's status then.
        EventTracker.reportBusiness(NOVEL_TYPE, "click", "chapterbuy_tts", "paynovel",
                ReaderState.getInstance().isVip() ? "autopay_vip" : "autopay",
                null, null, null);
    }

    public void reportPayNovelClick() {
        EventTracker.reportBusiness(NOVEL_TYPE, "click", "chapterbuy_tts", "paynovel",
                ReaderState.getInstance().isVip() ? "yhpage_vip" : "yhpage",
                null, null, null);
    }

    public void reportPayChapterClick() {
        EventTracker.reportBusiness(NOVEL_TYPE, "click", "chapterbuy_tts", "paynovel",
                ReaderState.getInstance().isVip() ? "paychapter_vip" : "paychapter",
                null, null, null);
    }

    public void reportTtsPopupShow() {
        EventTracker.reportBusiness(NOVEL_TYPE, "show", "tts_popup", null, null, null, null, null);
    }

    public void reportTtsPopupVipClick() {
        EventTracker.reportBusiness(NOVEL_TYPE, "click", "tts_popup", null, "vip", null, null, null);
    }

    /**
     * paymentMode is forwarded unchanged as the fifth value, so the caller decides the key and may
     * pass null.
     */
    public void reportMultiPurchaseShow(String paymentMode) {
        EventTracker.reportBusiness(NOVEL_TYPE, "show", "chapter_purchase_tts", "multi_purchase",
                paymentMode, null, null, null);
    }

    public void reportMultiPurchaseSelect(String paymentMode) {
        EventTracker.reportBusiness(NOVEL_TYPE, "click", "chapter_purchase_tts", "multi_purchase",
                paymentMode, null, null, null);
    }

    public void reportMultiPurchaseDetailClick() {
        EventTracker.reportBusiness(NOVEL_TYPE, "click", "chapter_purchase_tts", "multi_purchase",
                "discount_detail", null, null, null);
    }

    public void reportMultiPurchasePage() {
        EventTracker.reportBusiness(NOVEL_TYPE, "show", "chapter_purchase_tts", "multi_purchase",
                "page", null, null, null);
    }

    /**
     * Detail events carry the book and chapter ids directly, and the click and show variants
     * differ only in the action.
     */
    public void reportDetailTtsClick(String bookId, String cid) {
        EventTracker.reportDetail(NOVEL_TYPE, "click", "detail", "detail_tts", bookId, cid, true,
                null);
    }

    public void reportDetailTtsShow(String bookId, String cid) {
        EventTracker.reportDetail(NOVEL_TYPE, "show", "detail", "detail_tts", bookId, cid, true,
                null);
    }

    /**
     * 进入听书页。extraJson 形如 {"gid":"..."}。
     */
    public void reportOpenTts(String gid) {
        // For gid "abc" this builds {"gid":"abc"}; with a constant key put does not fail in
        // practice, and the event is sent even if it does.
        JSONObject extra = new JSONObject();
        try {
            extra.put("gid", gid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        EventTracker.reportEvent(SN, "click", "reader_setting", "open_tts",
                NOVEL_TYPE, null, extra.toString());
    }

    /**
     * 从读取器桥接获取当前音色/AI 角色开关，并映射为事件 key。
     */
    public String getToneCategoryFromSettings() {
        // The bridge returns an untyped Object and its toString() is parsed as JSON; only
        // JSONException is caught, so a null result is not handled here.
        Object rawInfo = ReaderTtsBridge.getInstance().callBridge(
                "READER_GET_TONE_SELECTED_INFO", null);
        try {
            JSONObject toneInfo = new JSONObject(rawInfo.toString());
            // optString returns an empty string for a missing key, so a missing quality gives an
            // off_ key and a missing choose gives select_man; for example
            // {"quality":"0","choose":"3"} gives on_standard_woman.
            String aiRoleSwitch = toneInfo.optString("quality");
            String toneIndex = toneInfo.optString("choose");
            return mapToneCategory(aiRoleSwitch, toneIndex);
        } catch (JSONException e) {
            e.printStackTrace();
            // A null result tells callers there is no category; SourceTask then leaves the source
            // field unset.
            return null;
        }
    }

    public void reportQushujiaClick() {
        EventTracker.reportEvent(SN, "click", "reader_setting", "tts_qushujia",
                NOVEL_TYPE, null, null);
    }

    public void reportRecommendClick() {
        EventTracker.reportEvent(SN, "click", "reader_setting", "tts_tuijian",
                NOVEL_TYPE, null, null);
    }

    public void reportAddToShelfClick() {
        EventTracker.reportEvent(SN, "click", "reader_setting", "tts_jiarushujia",
                NOVEL_TYPE, null, null);
    }

    public void reportPlayClick() {
        EventTracker.reportEvent(SN, "click", "reader_setting", "tts_bofang",
                NOVEL_TYPE, null, null);
    }

    public void reportPauseClick() {
        EventTracker.reportEvent(SN, "click", "reader_setting", "tts_zanting",
                NOVEL_TYPE, null, null);
    }

    public void reportPreviousChapterClick() {
        EventTracker.reportEvent(SN, "click", "reader_setting", "tts_shangyizhang",
                NOVEL_TYPE, null, null);
    }

    public void reportNextChapterClick() {
        EventTracker.reportEvent(SN, "click", "reader_setting", "tts_xiayizhang",
                NOVEL_TYPE, null, null);
    }

    public void reportMuluClick() {
        EventTracker.reportEvent(SN, "click", "reader_setting", "tts_mulu",
                NOVEL_TYPE, null, null);
    }

    public void reportYinseClick() {
        EventTracker.reportEvent(SN, "click", "reader_setting", "tts_yinse",
                NOVEL_TYPE, null, null);
    }

    public void reportToneSpeed() {
        // The int index is turned into a String so the cases below can match it.
        int speedIndex = ReaderState.getInstance().querySpeedSelectedIndex();
        String eventKey;
        // Indexes 0 to 6 map to suffixes 3 to 9 (index plus three), so index 4 gives
        // tts_tone_speed_7; values outside that range, such as -1 or 7, report tts_tone_speed_3.
        switch (String.valueOf(speedIndex)) {
            case "1":
                eventKey = "tts_tone_speed_4";
                break;
            case "2":
                eventKey = "tts_tone_speed_5";
                break;
            case "3":
                eventKey = "tts_tone_speed_6";
                break;
            case "4":
                eventKey = "tts_tone_speed_7";
                break;
            case "5":
                eventKey = "tts_tone_speed_8";
                break;
            case "6":
                eventKey = "tts_tone_speed_9";
                break;
            case "0":
            default:
                eventKey = "tts_tone_speed_3";
                break;
        }
        EventTracker.reportEvent(SN, "click", "reader_setting", eventKey, NOVEL_TYPE, null, null);
    }

    /**
     * The tts_ keys in these simple methods are fixed literals; each method sends exactly one
     * event.
     */
    public void reportTranslateSwitch() {
        EventTracker.reportEvent(SN, "click", "reader_setting", "tts_huanyihuan",
                NOVEL_TYPE, null, null);
    }

    public void reportViewOriginalClick() {
        EventTracker.reportEvent(SN, "click", "reader_setting", "tts_chakanyuanwen",
                NOVEL_TYPE, null, null);
    }

    public void reportQushuchengClick() {
        EventTracker.reportEvent(SN, "click", "reader_setting", "tts_qushucheng",
                NOVEL_TYPE, null, null);
    }

    /**
     * Panel exposure methods such as this one use the show action, while taps use click.
     */
    public void showTimingPanel() {
        EventTracker.reportEvent(SN, "show", "reader_setting", "tts_time_mianban",
                NOVEL_TYPE, null, null);
    }

    public void reportTimingTts() {
        EventTracker.reportEvent(SN, "click", "reader_setting", "timing_tts",
                NOVEL_TYPE, null, null);
    }

    public void reportTimingChoice(String timingValue) {
        String eventKey;
        // Values "1" to "6" each pick a timer key, and "0" or anything unknown reports
        // timing_no_tts; a null value throws NullPointerException on this String switch.
        switch (timingValue) {
            case "1":
                eventKey = "timing_benzhang";
                break;
            case "2":
                eventKey = "timing15_tts";
                break;
            case "3":
                eventKey = "timing30_tts";
                break;
            case "4":
                eventKey = "timing60_tts";
                break;
            case "5":
                eventKey = "timing90_tts";
                break;
            case "6":
                eventKey = "timing200_tts";
                break;
            case "0":
            default:
                eventKey = "timing_no_tts";
                break;
        }
        EventTracker.reportEvent(SN, "click", "reader_setting", eventKey, NOVEL_TYPE, null, null);
    }

    public void reportVipClick() {
        EventTracker.reportEvent(SN, "click", "reader_setting", "tts_vip",
                NOVEL_TYPE, null, null);
    }

    public void showSettingPanel() {
        EventTracker.reportEvent(SN, "show", "reader_setting", "tts_setting",
                NOVEL_TYPE, null, null);
    }

    public void reportMuluClose() {
        EventTracker.reportEvent(SN, "click", "reader_setting", "tts_mulu_guanbi",
                NOVEL_TYPE, null, null);
    }

    public void reportYinseClose() {
        EventTracker.reportEvent(SN, "click", "reader_setting", "tts_yinse_guanbi",
                NOVEL_TYPE, null, null);
    }

    /**
     * Sends the same event as reportSpeedClose, so the two calls cannot be told apart in the data.
     */
    public void reportYusuClose() {
        EventTracker.reportEvent(SN, "click", "reader_setting", "tts_yusu_guanbi",
                NOVEL_TYPE, null, null);
    }

    public void showMuluPanel() {
        EventTracker.reportEvent(SN, "show", "reader_setting", "tts_mulu_mianban",
                NOVEL_TYPE, null, null);
    }

    public void showYinsePanel() {
        EventTracker.reportEvent(SN, "show", "reader_setting", "tts_yinse_mianban",
                NOVEL_TYPE, null, null);
    }

    public void showYusuPanel() {
        EventTracker.reportEvent(SN, "show", "reader_setting", "tts_yusu_mianban",
                NOVEL_TYPE, null, null);
    }

    public void reportYusuClick() {
        EventTracker.reportEvent(SN, "click", "reader_setting", "tts_yusu",
                NOVEL_TYPE, null, null);
    }

    public void reportMuluItemClick() {
        EventTracker.reportEvent(SN, "click", "reader_setting", "tts_mulu_dianji",
                NOVEL_TYPE, null, null);
    }

    /**
     * 多角色开关打开/关闭，并据此推送 on/off_AIrole 事件。
     */
    public void reportRoleSwitch(String isOpen) {
        // Each call sends two events in order: the generic tts_duojuese tap, then the on or off
        // role event.
        EventTracker.reportEvent(SN, "click", "reader_setting", "tts_duojuese",
                NOVEL_TYPE, null, null);
        String roleEvent;
        try {
            // parseBoolean is true only for "true" in any letter case, so null, "1" or "yes" all
            // give off_AIrole.
            roleEvent = Boolean.parseBoolean(isOpen) ? "on_AIrole" : "off_AIrole";
        } catch (Exception e) {
            roleEvent = "on_AIrole";
        }
        EventTracker.reportEvent(SN, "click", "reader_setting", roleEvent, NOVEL_TYPE, null, null);
    }

    public void reportMuluReverseClick() {
        EventTracker.reportEvent(SN, "click", "reader_setting", "tts_mulu_daoxu",
                NOVEL_TYPE, null, null);
    }

    /**
     * 上报广告相关事件。
     *
     * @param adMould admould 字段
     * @param adType  adtype 字段
     * @param adJili  adjili 字段
     */
    public final void reportAdShow(
            String sourceType,
            String networkType,
            String refer,
            String eventType,
            String objectType,
            String adMould,
            String adType,
            String adJili) {

        // With no open book nothing is reported, because the book id is needed both for the order
        // lookup and for the extras.
        BookInfo bookInfo = ReaderState.getInstance().bookInfo;
        if (bookInfo == null) {
            return;
        }
        String bookId = bookInfo.bookId;
        String chapterId = ReaderState.getInstance().queryChapterCid();

        // The pay order is looked up by book and chapter; when none exists, adsource is reported
        // as null.
        PayOrder order = NovelAdRepository.instance.findOrder(bookId, chapterId);
        String adSource = order != null ? order.extra : null;

        // A HashMap allows null values, so absent fields such as cpid are still sent as keys with
        // null values.
        Map<String, String> extras = new HashMap<>();
        extras.put("adsource", adSource);
        extras.put("admould", adMould);
        extras.put("adtype", adType);
        extras.put("adjili", adJili);
        extras.put("bookid",bookId);
        extras.put("cid",chapterId);
        extras.put("cpid", null);
        // This event uses its own first argument instead of SN, and sourceType is passed after
        // eventType, which is a different order from the method's parameters.
        EventTracker.reportAd("819", networkType, refer, eventType, sourceType,
                objectType, extras);
    }

    /**
     * Back and exit are separate events, so a maintainer must pick the one that matches the
     * control that was tapped.
     */
    public void reportBackClick() {
        EventTracker.reportEvent(SN, "click", "reader_setting", "tts_fanhui",
                NOVEL_TYPE, null, null);
    }

    public void reportExitClick() {
        EventTracker.reportEvent(SN, "click", "reader_setting", "tts_tuichu",
                NOVEL_TYPE, null, null);
    }

    /**
     * Reports that the shelf removal finished; the earlier reportAddToShelfClick covers the
     * opposite action.
     */
    public void reportBookshelfRemoveDone() {
        EventTracker.reportEvent(SN, "click", "reader_setting", "tts_yichushujia",
                NOVEL_TYPE, null, null);
    }

    public void reportSpeedClose() {
        EventTracker.reportEvent(SN, "click", "reader_setting", "tts_yusu_guanbi",
                NOVEL_TYPE, null, null);
    }

    /**
     * Errors use the show action on the reader_setting page, so they are counted as exposures
     * rather than taps.
     */
    public void reportError() {
        EventTracker.reportEvent(SN, "show", "reader_setting", "tts_error",
                NOVEL_TYPE, null, null);
    }
}

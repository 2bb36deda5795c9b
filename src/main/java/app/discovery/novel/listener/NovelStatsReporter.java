/*
 * Builds JSON event records for novel screens and hands them to the UBC service. Most methods
 * follow the same path: fill a JSONObject, let the service from UbcHelper wrap its string form,
 * then pass "420" and the wrapped content to onEvent only when the service's manager is non-null.
 * When there is no manager, the event is dropped without any error. A JSONException while filling
 * only prints a stack trace, and the partly filled object still goes on to be wrapped and sent.
 * reportShelfSelected instead hands its fields to UbcHelper.reportEvent.
 */
package app.discovery.novel.listener;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import novel.pay.preview.NovelEventReporter;
import app.novel.util.NovelUtils;
import sdk.novel.core.service.manager.UbcService;
import sdk.novel.core.stats.ubc.helper.UbcHelper;

public abstract class NovelStatsReporter {
    public static String region = "feednovelna_top";

    /**
     * A null or empty source is left out of the record entirely. Page is always shelf and from is
     * always novel, so only type is sure to vary.
     */
    public static void reportShelfEvent(String type, String source) {
        JSONObject jsonObject = new JSONObject();
        try {
            if (!TextUtils.isEmpty(source)) {
                jsonObject.put("source", source);
            }
            jsonObject.put("type", type);
            jsonObject.put("page", "shelf");
            jsonObject.put("from", "novel");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The service is looked up on every call rather than cached. Its manager is checked after
        // wrapping, so wrapContent runs even when the event is then dropped.
        UbcService ubcObject = UbcHelper.getUbcService();
        String content = ubcObject.wrapContent(jsonObject.toString());
        if (ubcObject.getManager() != null) {
            ubcObject.getManager().onEvent("420", content);
        }
    }

    /**
     * Unlike the flat records, this one nests an ext object holding gid. Region is added to ext
     * only when type is add_novel and NovelUtils.region is non-empty. For example, add_novel with
     * region set gives ext {gid, region}, while any other type gives ext {gid}.
     */
    public static void reportPageEvent(String type, String page, String value, String ext) {
        JSONObject jsonObject = new JSONObject();
        try {
            // Source is written as an empty string, so the key is present even though the caller
            // cannot set it.
            jsonObject.put("source", "");
            jsonObject.put("type", type);
            jsonObject.put("page", page);
            jsonObject.put("from", "novel");
            jsonObject.put("value", value);
            JSONObject object = new JSONObject();
            object.put("gid", ext);
            if ("add_novel".equals(type) && !TextUtils.isEmpty(NovelUtils.region)) {
                object.put("region", NovelUtils.region);
            }
            jsonObject.put("ext", object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        UbcService ubcObject = UbcHelper.getUbcService();
        String content = ubcObject.wrapContent(jsonObject.toString());
        if (ubcObject.getManager() != null) {
            ubcObject.getManager().onEvent("420", content);
        }
    }

    /**
     * Holds only page and type; unlike every other record here, it has no from field.
     */
    public static void reportH5Start() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("page", "h5start");
            jsonObject.put("type", "show");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        UbcService ubcObject = UbcHelper.getUbcService();
        String content = ubcObject.wrapContent(jsonObject.toString());
        if (ubcObject.getManager() != null) {
            ubcObject.getManager().onEvent("420", content);
        }
    }

    /**
     * Unlike reportShelfEvent, source is put without an emptiness check, so an empty string is
     * written as it is.
     */
    public static void reportCouponReminder(String type, String source) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("source", source);
            jsonObject.put("type", type);
            jsonObject.put("page", "coupon_reminder");
            jsonObject.put("from", "novel");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        UbcService ubcObject = UbcHelper.getUbcService();
        String content = ubcObject.wrapContent(jsonObject.toString());
        if (ubcObject.getManager() != null) {
            ubcObject.getManager().onEvent("420", content);
        }
    }

    /**
     * Value is read from the static NovelEventReporter.readerValue at the moment of the click, so
     * the record carries whatever that field holds then.
     */
    public static void reportCommentButtonClick() {
        JSONObject ubcContent = new JSONObject();
        try {
            ubcContent.put("from", "novel");
            ubcContent.put("value", NovelEventReporter.readerValue);
            ubcContent.put("page", "reader");
            ubcContent.put("source", "commentbutton");
            ubcContent.put("type", "click");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        UbcService ubcObject = UbcHelper.getUbcService();
        String content = ubcObject.wrapContent(ubcContent.toString());
        if (ubcObject.getManager() != null) {
            ubcObject.getManager().onEvent("420", content);
        }
    }

    public static void reportReaderSettingClick(String action) {
        // Only these reader setting ids are reported; others are ignored
        String source;
        // A switch on a String compares with equals, so a null action throws NullPointerException
        // before any record is built. For example, "13" gives autospeedvolume, while "10" returns
        // without sending.
        switch (action) {
            case "9":
                source = "autostart";
                break;
            // Ids 11 and 12 share the source autospeed, so the sent record cannot tell them apart.
            case "11":
            case "12":
                source = "autospeed";
                break;
            case "13":
                source = "autospeedvolume";
                break;
            default:
                return;
        }
        JSONObject ubcContent = new JSONObject();
        try {
            ubcContent.put("from", "novel");
            ubcContent.put("value", NovelEventReporter.readerValue);
            ubcContent.put("page", "reader");
            ubcContent.put("source", source);
            ubcContent.put("type", "click");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        UbcService ubcObject = UbcHelper.getUbcService();
        String content = ubcObject.wrapContent(ubcContent.toString());
        if (ubcObject.getManager() != null) {
            ubcObject.getManager().onEvent("420", content);
        }
    }

    /**
     * A null or empty from falls back to novel; for example, from "" sends from novel. innerSource
     * is written without any check.
     */
    public static void reportNovelHomeShow(String from, String innerSource) {
        JSONObject jsonObject = new JSONObject();
        String innerFrom = from;
        if (TextUtils.isEmpty(innerFrom)) {
            innerFrom = "novel";
        }
        try {
            jsonObject.put("from", innerFrom);
            jsonObject.put("page", "novel_home");
            jsonObject.put("source", innerSource);
            jsonObject.put("type", "show");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        UbcService ubcObject = UbcHelper.getUbcService();
        String content = ubcObject.wrapContent(jsonObject.toString());
        if (ubcObject.getManager() != null) {
            ubcObject.getManager().onEvent("420", content);
        }
    }

    /**
     * The record is logged under the tag newUserTaskUbc before it is sent. The log shows the
     * unwrapped JSON, not what wrapContent returns.
     */
    public static void reportNewUserTask(String type, String page, String source) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("source", source);
            jsonObject.put("type", type);
            jsonObject.put("page", page);
            jsonObject.put("from", "novel");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LogHelper.logDebugWithTag("newUserTaskUbc", jsonObject.toString());
        UbcService ubcObject = UbcHelper.getUbcService();
        String content = ubcObject.wrapContent(jsonObject.toString());
        if (ubcObject.getManager() != null) {
            ubcObject.getManager().onEvent("420", content);
        }
    }

    /**
     * Source is fixed to 7free_error and from to novel, so type is the only part the caller sets.
     */
    public static void reportFreeError(String type) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("from", "novel");
            jsonObject.put("page", "reader");
            jsonObject.put("source", "7free_error");
            jsonObject.put("type", type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        UbcService ubcObject = UbcHelper.getUbcService();
        String content = ubcObject.wrapContent(jsonObject.toString());
        if (ubcObject.getManager() != null) {
            ubcObject.getManager().onEvent("420", content);
        }
    }

    /**
     * Built like reportCommentButtonClick, with readertail as the source and the current
     * readerValue as the value.
     */
    public static void reportReaderTailClick() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("from", "novel");
            jsonObject.put("value", NovelEventReporter.readerValue);
            jsonObject.put("page", "reader");
            jsonObject.put("source", "readertail");
            jsonObject.put("type", "click");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        UbcService ubcObject = UbcHelper.getUbcService();
        String content = ubcObject.wrapContent(jsonObject.toString());
        if (ubcObject.getManager() != null) {
            ubcObject.getManager().onEvent("420", content);
        }
    }

    /**
     * From comes from NovelEventReporter.getFrom() rather than a fixed novel. ext.region is
     * written with no emptiness check, unlike in reportPageEvent.
     */
    public static void reportDetailClick(String page, String source) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("from", NovelEventReporter.getFrom());
            jsonObject.put("page", page);
            jsonObject.put("source", source);
            jsonObject.put("type", "click");
            JSONObject object = new JSONObject();
            object.put("region", NovelUtils.region);
            jsonObject.put("ext", object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        UbcService ubcObject = UbcHelper.getUbcService();
        String content = ubcObject.wrapContent(jsonObject.toString());
        if (ubcObject.getManager() != null) {
            ubcObject.getManager().onEvent("420", content);
        }
    }

    public static void reportNovelHomeShowBySource(String from, int type) {
        String url;
        JSONObject jsonObject = new JSONObject();
        String innerFrom = from;
        if (TextUtils.isEmpty(innerFrom)) {
            innerFrom = "novel";
        }
        // Any code other than 1001 to 1004, including 0 or a negative value, becomes novel_shelf.
        // For example, from null with type 1003 sends from novel and source novel_top.
        switch (type) {
            case 1001:
                url = "novel_boy";
                break;
            case 1002:
                url = "novel_girl";
                break;
            case 1003:
                url = "novel_top";
                break;
            case 1004:
                url = "novel_category";
                break;
            default:
                url = "novel_shelf";
                break;
        }
        try {
            jsonObject.put("from", innerFrom);
            jsonObject.put("page", "novel_home");
            jsonObject.put("source", url);
            jsonObject.put("type", "show");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        UbcService ubcObject = UbcHelper.getUbcService();
        String content = ubcObject.wrapContent(jsonObject.toString());
        if (ubcObject.getManager() != null) {
            ubcObject.getManager().onEvent("420", content);
        }
    }

    /**
     * Uses the same codes and from fallback as reportNovelHomeShowBySource, but unknown codes map
     * to recommend instead of novel_shelf. No JSON is built here: the parts are passed to
     * UbcHelper.reportEvent with click, shelf_selected and three nulls.
     */
    public static void reportShelfSelected(String from, int type) {
        String source;
        String innerFrom = from;
        if (TextUtils.isEmpty(innerFrom)) {
            innerFrom = "novel";
        }
        switch (type) {
            case 1001:
                source = "novel_boy";
                break;
            case 1002:
                source = "novel_girl";
                break;
            case 1003:
                source = "novel_top";
                break;
            case 1004:
                source = "novel_category";
                break;
            default:
                source = "recommend";
                break;
        }
        UbcHelper.reportEvent(innerFrom, "click", "shelf_selected", source, null, null, null);
    }

    public static void reportButtonClick(String text, String text1) {
    }

    public static void reportClick(String text, String text1) {
    }

    public static void reportConfirmClick(String text, String text1) {
    }

    public static void reportTabSelected(String text, int value) {
    }
}

/*
 * Builds flat JSON payloads with the keys from, type, page, source and value for novel purchase
 * and page screens, and sends them through the tracker returned by EventTracker.getInstance().
 * Each report method fills a fresh JSONObject, serializes it, passes the string to buildEvent, and
 * hands the result to the manager's onEvent under a fixed code. If getManager() returns null, the
 * send is skipped. Many of the chapter-buy reports read the static fromModule at call time, so
 * setFromModule has to run before them for its value to appear. A small string config map and a
 * group of page-context statics share the same global class state.
 */
package novel.pay.preview;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import app.novel.ad.tracking.ubc.UbcEvent;
import app.novel.ad.view.tracking.event.EventTracker;

/**
 * The class holds only static members, so callers use it directly by class name and never create
 * an instance.
 */
public abstract class NovelEventReporter {
    public static String channel = "";
    /**
     * Read directly by many report methods, not through getFromModule, so a value assigned
     * straight to this public field, even an empty one, is sent exactly as assigned.
     */
    public static String fromModule = "novel";
    public static String referrer = "";
    /**
     * Stays null until the first putConfig call creates it, and getConfig treats null as "no
     * entries".
     */
    public static Map<String, String> configs;

    /**
     * Writes the literal "novel" into from instead of fromModule, so setFromModule has no effect
     * on this event; the page and type come from the caller, and source is fixed to charge_half.
     */
    public static void reportChargeHalf(String sourceType, String page, String action) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("from", "novel");
            jsonObject.put("type", sourceType);
            jsonObject.put("page", page);
            jsonObject.put("source", "charge_half");
            jsonObject.put("value", action);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        UbcEvent ubcEvent = EventTracker.getInstance();
        // buildEvent runs before the manager check, so the payload is serialized even when nothing
        // ends up being sent.
        String uniEvent = ubcEvent.buildEvent(jsonObject.toString());
        // getManager() is called once for the check and again for the send; with a null manager,
        // the method returns silently.
        if (ubcEvent.getManager() != null) {
            ubcEvent.getManager().onEvent("1022", uniEvent);
        }
    }

    /**
     * Sends under code 1022, like reportAutoPay; the two payloads differ only in value
     * (paychapters versus autopay).
     */
    public static void reportPayChapters(String type) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("from", fromModule);
            jsonObject.put("type", type);
            jsonObject.put("page", "chapterbuy");
            jsonObject.put("source", "paynovel");
            jsonObject.put("value", "paychapters");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        UbcEvent ubcEvent = EventTracker.getInstance();
        String uniEvent = ubcEvent.buildEvent(jsonObject.toString());
        if (ubcEvent.getManager() != null) {
            ubcEvent.getManager().onEvent("1022", uniEvent);
        }
    }

    public static void reportAutoPay(String type) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("from", fromModule);
            jsonObject.put("type", type);
            jsonObject.put("page", "chapterbuy");
            jsonObject.put("source", "paynovel");
            jsonObject.put("value", "autopay");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        UbcEvent ubcEvent = EventTracker.getInstance();
        String uniEvent = ubcEvent.buildEvent(jsonObject.toString());
        if (ubcEvent.getManager() != null) {
            ubcEvent.getManager().onEvent("1022", uniEvent);
        }
    }

    /**
     * Unlike the chapter-buy reports, this puts fromModule under value and a fixed "novel" under
     * from. It also uses code 420, which it shares only with reportPageEventNoValue.
     */
    public static void reportPageEvent(String page, String source, String eventType) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("value", fromModule);
            jsonObject.put("from", "novel");
            jsonObject.put("page", page);
            jsonObject.put("source", source);
            jsonObject.put("type", eventType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        UbcEvent ubcEvent = EventTracker.getInstance();
        String uniEvent = ubcEvent.buildEvent(jsonObject.toString());
        if (ubcEvent.getManager() != null) {
            ubcEvent.getManager().onEvent("420", uniEvent);
        }
    }

    /**
     * Same page, source and type as reportPageEvent, but from carries fromModule and the payload
     * has no value key at all.
     */
    public static void reportPageEventNoValue(String page, String source, String eventType) {
        JSONObject jsonObject = new JSONObject();
        try {


            jsonObject.put("from", fromModule);



            jsonObject.put("page", page);
            jsonObject.put("source", source);
            jsonObject.put("type", eventType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        UbcEvent ubcEvent = EventTracker.getInstance();
        String uniEvent = ubcEvent.buildEvent(jsonObject.toString());
        if (ubcEvent.getManager() != null) {
            ubcEvent.getManager().onEvent("420", uniEvent);
        }
    }

    /**
     * Same shape as reportBuyWithValue, except that page is secondpage and the code is 1022, not
     * 948.
     */
    public static void reportSecondPageBuy(String sourceType, String value) {
        JSONObject jsonObject = new JSONObject();
        try {


            jsonObject.put("from", fromModule);



            jsonObject.put("type", sourceType);
            jsonObject.put("page", "secondpage");
            jsonObject.put("source", "paynovel");
            jsonObject.put("value", value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        UbcEvent ubcEvent = EventTracker.getInstance();
        String uniEvent = ubcEvent.buildEvent(jsonObject.toString());
        if (ubcEvent.getManager() != null) {
            ubcEvent.getManager().onEvent("1022", uniEvent);
        }
    }

    /**
     * The value is fixed to cxnovel, so the caller chooses only the type.
     */
    public static void reportCxNovelBuy(String sourceType) {
        JSONObject jsonObject = new JSONObject();
        try {


            jsonObject.put("from", fromModule);



            jsonObject.put("type", sourceType);
            jsonObject.put("page", "chapterbuy");
            jsonObject.put("source", "paynovel");
            jsonObject.put("value", "cxnovel");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        UbcEvent ubcEvent = EventTracker.getInstance();
        String uniEvent = ubcEvent.buildEvent(jsonObject.toString());
        if (ubcEvent.getManager() != null) {
            ubcEvent.getManager().onEvent("1022", uniEvent);
        }
    }

    /**
     * Sent under code 1146, not 1022, even though page and source match reportCxNovelBuy.
     */
    public static void reportYhPageBuy(String sourceType) {
        JSONObject jsonObject = new JSONObject();
        try {


            jsonObject.put("from", fromModule);



            jsonObject.put("type", sourceType);
            jsonObject.put("page", "chapterbuy");
            jsonObject.put("source", "paynovel");
            jsonObject.put("value", "yhpage");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        UbcEvent ubcEvent = EventTracker.getInstance();
        String uniEvent = ubcEvent.buildEvent(jsonObject.toString());
        if (ubcEvent.getManager() != null) {
            ubcEvent.getManager().onEvent("1146", uniEvent);
        }
    }

    /**
     * The only report here that uses code 948. Otherwise its payload matches
     * reportChapterBuyValue, which sends under 1022.
     */
    public static void reportBuyWithValue(String type, String value) {
        JSONObject jsonObject = new JSONObject();
        try {


            jsonObject.put("from", fromModule);



            jsonObject.put("type", type);
            jsonObject.put("page", "chapterbuy");
            jsonObject.put("source", "paynovel");
            jsonObject.put("value", value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        UbcEvent ubcEvent = EventTracker.getInstance();
        String uniEvent = ubcEvent.buildEvent(jsonObject.toString());
        if (ubcEvent.getManager() != null) {
            ubcEvent.getManager().onEvent("948", uniEvent);
        }
    }

    /**
     * Takes no arguments, and type is fixed to show. Paired with reportLogonClick, which differs
     * only in type.
     */
    public static void reportLogonShow() {
        JSONObject jsonObject = new JSONObject();
        try {


            jsonObject.put("from", fromModule);



            jsonObject.put("type", "show");
            jsonObject.put("page", "chapterbuy");
            jsonObject.put("source", "paynovel");
            jsonObject.put("value", "logon");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        UbcEvent ubcEvent = EventTracker.getInstance();
        String uniEvent = ubcEvent.buildEvent(jsonObject.toString());
        if (ubcEvent.getManager() != null) {
            ubcEvent.getManager().onEvent("1146", uniEvent);
        }
    }

    public static void reportLogonClick() {
        JSONObject jsonObject = new JSONObject();
        try {


            jsonObject.put("from", fromModule);



            jsonObject.put("type", "click");
            jsonObject.put("page", "chapterbuy");
            jsonObject.put("source", "paynovel");
            jsonObject.put("value", "logon");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        UbcEvent ubcEvent = EventTracker.getInstance();
        String uniEvent = ubcEvent.buildEvent(jsonObject.toString());
        if (ubcEvent.getManager() != null) {
            ubcEvent.getManager().onEvent("1146", uniEvent);
        }
    }

    /**
     * The empty check drops the event completely. For example, a null or "" value sends nothing,
     * while reportMultiPurchaseResult with the same arguments still sends a payload with no value
     * key.
     */
    public static void reportMultiPurchase(String type, String value) {
        if (TextUtils.isEmpty(value)) {
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {


            // This method and the other multi_purchase, bookshelf and charge_half reports use the
            // literal "novel" here, not fromModule.
            jsonObject.put("from", "novel");



            jsonObject.put("type", type);
            jsonObject.put("page", "chapter_purchase");
            jsonObject.put("source", "multi_purchase");
            jsonObject.put("value", value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        UbcEvent ubcEvent = EventTracker.getInstance();
        String uniEvent = ubcEvent.buildEvent(jsonObject.toString());
        if (ubcEvent.getManager() != null) {
            ubcEvent.getManager().onEvent("1022", uniEvent);
        }
    }

    /**
     * There is no empty guard, and it sends under 1146. The 1022 multi_purchase events are
     * reportMultiPurchase and reportMultiPurchaseDetail.
     */
    public static void reportMultiPurchaseResult(String type, String value) {
        JSONObject jsonObject = new JSONObject();
        try {


            jsonObject.put("from", "novel");



            jsonObject.put("type", type);
            jsonObject.put("page", "chapter_purchase");
            jsonObject.put("source", "multi_purchase");
            jsonObject.put("value", value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        UbcEvent ubcEvent = EventTracker.getInstance();
        String uniEvent = ubcEvent.buildEvent(jsonObject.toString());
        if (ubcEvent.getManager() != null) {
            ubcEvent.getManager().onEvent("1146", uniEvent);
        }
    }

    /**
     * The value is fixed to discount_detail. The only remaining variable is type.
     */
    public static void reportDiscountDetail(String type) {
        JSONObject jsonObject = new JSONObject();
        try {


            jsonObject.put("from", "novel");



            jsonObject.put("type", type);
            jsonObject.put("page", "chapter_purchase");
            jsonObject.put("source", "multi_purchase");
            jsonObject.put("value", "discount_detail");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        UbcEvent ubcEvent = EventTracker.getInstance();
        String uniEvent = ubcEvent.buildEvent(jsonObject.toString());
        if (ubcEvent.getManager() != null) {
            ubcEvent.getManager().onEvent("1022", uniEvent);
        }
    }

    /**
     * Has the same payload and code as reportMultiPurchase, but without the empty-value guard, so
     * it also sends when value is empty.
     */
    public static void reportMultiPurchaseDetail(String type, String value) {
        JSONObject jsonObject = new JSONObject();
        try {


            jsonObject.put("from", "novel");



            jsonObject.put("type", type);
            jsonObject.put("page", "chapter_purchase");
            jsonObject.put("source", "multi_purchase");
            jsonObject.put("value", value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        UbcEvent ubcEvent = EventTracker.getInstance();
        String uniEvent = ubcEvent.buildEvent(jsonObject.toString());
        if (ubcEvent.getManager() != null) {
            ubcEvent.getManager().onEvent("1022", uniEvent);
        }
    }

    /**
     * The empty check drops the event when value is null or "", as in reportMultiPurchase. The
     * page is fixed to bookshelf.
     */
    public static void reportVipDiscountPopup(String type, String value) {
        if (TextUtils.isEmpty(value)) {
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {


            jsonObject.put("from", "novel");



            jsonObject.put("type", type);
            jsonObject.put("page", "bookshelf");
            jsonObject.put("source", "vip_discount_popup");
            jsonObject.put("value", value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        UbcEvent ubcEvent = EventTracker.getInstance();
        String uniEvent = ubcEvent.buildEvent(jsonObject.toString());
        if (ubcEvent.getManager() != null) {
            ubcEvent.getManager().onEvent("1022", uniEvent);
        }
    }

    /**
     * The secondpage counterpart of reportYhPageBuy, also sent under 1146.
     */
    public static void reportSecondPageYhBuy(String type) {
        JSONObject jsonObject = new JSONObject();
        try {


            jsonObject.put("from", fromModule);



            jsonObject.put("type", type);
            jsonObject.put("page", "secondpage");
            jsonObject.put("source", "paynovel");
            jsonObject.put("value", "yhpage");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        UbcEvent ubcEvent = EventTracker.getInstance();
        String uniEvent = ubcEvent.buildEvent(jsonObject.toString());
        if (ubcEvent.getManager() != null) {
            ubcEvent.getManager().onEvent("1146", uniEvent);
        }
    }

    /**
     * The caller chooses both type and value; page and source are fixed to chapterbuy and
     * paynovel.
     */
    public static void reportChapterBuyValue(String type, String value) {
        JSONObject jsonObject = new JSONObject();
        try {


            jsonObject.put("from", fromModule);



            jsonObject.put("type", type);
            jsonObject.put("page", "chapterbuy");
            jsonObject.put("source", "paynovel");
            jsonObject.put("value", value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        UbcEvent ubcEvent = EventTracker.getInstance();
        String uniEvent = ubcEvent.buildEvent(jsonObject.toString());
        if (ubcEvent.getManager() != null) {
            ubcEvent.getManager().onEvent("1022", uniEvent);
        }
    }

    /**
     * Null or empty input is stored as "novel", so after any call channel is never empty. For
     * example, setChannel("") leaves channel as "novel".
     */
    public static void setChannel(String newChannel) {
        if (TextUtils.isEmpty(newChannel)) {
            newChannel = "novel";
        }
        channel = newChannel;
    }

    /**
     * Null or empty input is stored as "novel", so reports sent after this call carry "novel" in
     * from rather than a blank.
     */
    public static void setFromModule(String module) {
        if (TextUtils.isEmpty(module)) {
            module = "novel";
        }
        fromModule = module;
    }

    /**
     * Applies the same fallback when reading, which covers the case where the public field was
     * assigned an empty value directly.
     */
    public static String getFromModule() {
        return TextUtils.isEmpty(fromModule) ? "novel" : fromModule;
    }

    /**
     * Returns null in three cases: an empty key, a map that was never created, or a missing key. A
     * key stored with a null value also comes back as null, so callers cannot tell these cases
     * apart.
     */
    public static String getConfig(String key) {
        if (TextUtils.isEmpty(key) || configs == null) {
            return null;
        }
        return configs.get(key);
    }

    /**
     * Empty keys are ignored. The map is created on the first valid key, and a repeated key
     * replaces the earlier value.
     */
    public static void putConfig(String key, String value) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        if (configs == null) {
            configs = new HashMap<>();
        }
        configs.put(key, value);
    }

    /**
     * None of these fields has a setter except fromAction, so callers assign the public statics
     * directly, and each one reads as null until then.
     */
    public static String buyValue;
    public static String fromPage;
    public static String pageSource;
    public static String readerValue;
    public static String value;
    public static String currentFrom;
    public static Object from;
    public static String fromAction;
    public static Object page;
    public static String source;

    public static String getCurrentFrom() {
        return currentFrom;
    }

    public static Object getFrom() {
        return from;
    }

    public static String getFromAction() {
        return fromAction;
    }

    public static Object getPage() {
        return page;
    }

    public static String getPageSource() {
        return pageSource;
    }

    public static String getSource() {
        return source;
    }

    public static String getValue() {
        return value;
    }

    /**
     * The parameter name value hides the static field value, but the assignment targets only
     * fromAction.
     */
    public static void setFromAction(String value) {
        fromAction = value;
    }

    public static void reportBuyMoreClick(String text) {
    }

    public static Object reportClickEvent(String text, String text1, String text2) {
        return null;
    }

    public static void reportHalfBuyShow() {
    }

    public static void reportPurchaseLoading(String text, String text1, String text2) {
    }

    public static void setBuyMoreFlag(String text, String text1) {
    }

    /**
     * The report methods write these strings as literals and do not read these constants, so
     * changing a constant on its own changes no payload.
     */
    public static final String DEFAULT_FROM = "novel";
    public static final String DEFAULT_SOURCE = "paynovel";
}

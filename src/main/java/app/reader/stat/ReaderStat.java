/*
 * Static helpers that shape ad statistics; each send helper routes into sendStat with an event
 * type, a page type, an optional action, a source string and up to four extra strings. Card show,
 * detail card click and card tap pass "0" as the first extra on Wi-Fi and "1" otherwise.
 */
package app.reader.stat;

import android.text.TextUtils;

import app.encoding.util.Utils;
import app.novel.util.NovelUtils;

import java.util.List;

public abstract class ReaderStat {

    public static void sendCardShow(AdPageType type, String from) {
        boolean isWifiConnected = NovelUtils.isWifiConnected();
        // On Wi-Fi this becomes sendStat(CARD_SHOW, type, null, from, "0", null, null, null).
        sendStat(AdEventType.CARD_SHOW, type, null, from, isWifiConnected ? "0" : "1", null, null, null);
    }

    // The result of the check is not used.
    public static void isEmptyText(String text) {
        TextUtils.isEmpty(text);
    }

    public static void sendNovelDetailCardClick(AdActionType type, String from) {
        boolean isWifiConnected = NovelUtils.isWifiConnected();
        // The page is fixed to NOVELDETAIL; only the action and the source vary.
        sendStat(AdEventType.CARD_CLICK, AdPageType.NOVELDETAIL, type, from, isWifiConnected ? "0" : "1", null, null, null);
    }

    public static void sendClick(AdPageType page, AdActionType action, String from) {
        sendStat(AdEventType.CLICK, page, action, from, null, null, null, null);
    }

    public static void sendNovelDetailClick(String from, String value) {
        // The fixed extras "10" and "23" sit on either side of the caller's value, and no action
        // is passed.
        sendStat(AdEventType.CARD_CLICK, AdPageType.NOVELDETAIL, null, from, "10", value, "23", null);
    }

    public static void sendCardTap(AdPageType type) {
        boolean isWifiConnected = NovelUtils.isWifiConnected();
        // Unlike sendCardShow, no source string goes along.
        sendStat(AdEventType.CARD_CLICK, type, null, null, isWifiConnected ? "0" : "1", null, null, null);
    }

    public static void sendShowTime(AdPageType page, AdActionType action, String from, long duration) {
        // The duration travels as the first extra, made into a string by Utils.concatLong with an
        // empty second argument.
        sendStat(AdEventType.SHOW_TIME, page, action, from, Utils.concatLong(duration, ""), null, null, null);
    }

    public static void sendShow(AdPageType page, AdActionType action, String from) {
        sendStat(AdEventType.SHOW, page, action, from, null, null, null, null);
    }

    // The results of the checks are not used.
    public static void checkAllNotEmpty(List<String> list) {
        if (list != null && !list.isEmpty()) {
            for (String item : list) {
                TextUtils.isEmpty(item);
            }
        }
    }

    // Only reads the keys of the given types; nothing is sent.
    public static void sendStat(AdEventType eventType, AdPageType pageType, AdActionType actionType,
                                String from, String ext1, String ext2, String ext3, String ext4) {
        if (eventType != null) {
            // The event key comes from name(), while the page and action keys come from their
            // pageName and actionKey fields.
            String eventKey = eventType.name();
        }
        if (pageType != null) {
            String pageKey = pageType.pageName;
        }
        if (actionType != null) {
            String actionKey = actionType.actionKey;
        }
    }
}

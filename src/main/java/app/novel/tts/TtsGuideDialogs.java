/*
 * Builds and shows the reader's text-to-speech guide dialogs through
 * TtsDialogFragment.TtsDialogBuilder. These are a global upgrade or downgrade guide, two entry
 * dialogs built from a LegalRewardInfo, a multi-roles trial dialog built from a MultiRoleInfo, and
 * a network check that posts MobileNetworkDialogRunnable. Each public method returns without doing
 * anything when its activity or input is null or when isShowing is set. Otherwise it fills the
 * builder's text and color fields, attaches a click listener and a new TtsFlagSetter as
 * floatViewPresenter, and shows the dialog. Dialog content comes either from string resources or
 * from a Serializable entity stored under "entity" in the Intent's "bundle" extra.
 */
package app.novel.tts;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.baidu.searchbox.novel.common.ui.bdview.customs.AlignTextView;
import com.example.novelaarmerge.R;

import bridge.impl.AppContextHolder;
import app.novel.util.NovelUtils;
import app.model.data.LegalRewardInfo;
import app.model.data.MultiRoleInfo;
import app.novel.utils.NovelActivityUtils;
import app.toast.ui.ToastHelper;
import app.reader.tts.FreeTtsDialogCallback;
import app.reader.tts.ReaderTtsDialogCallback;
import app.tts.dialog.TtsDialogFragment;
import ad.reward.MultiRoleManager;

public abstract class TtsGuideDialogs {
    // While set, none of these dialogs is shown.
    public static boolean isShowing;

    /**
     * Uses the foreground activity held by AppContextHolder rather than a caller-supplied one. The
     * upgrade flag and callback are passed to TtsSupportCallback, which receives the dialog's
     * button events.
     */
    public static void showGlobalTtsGuide(boolean upgrade, Callback2<Boolean> callback, boolean fromBookshelf) {
        Activity currentActivity = AppContextHolder.getCurrentActivity();
        if (currentActivity == null) {
            return;
        }
        if (isShowing) {
            return;
        }
        // The upgrade flag selects the title, message, button text, icon and button color, while
        // fromBookshelf only changes the downgrade message. For example, upgrade=false and
        // fromBookshelf=true gives the downgrade title, the bookshelf downgrade message, the
        // not-supported button, no icon and GC1 color.
        String title = currentActivity.getString(upgrade ? R.string.novel_global_tts_guide_dialog_title_upgrade : R.string.novel_global_tts_guide_dialog_title_downgrade);
        String message = currentActivity.getString(upgrade ? R.string.novel_global_tts_guide_dialog_message_upgrade
                : fromBookshelf ? R.string.novel_global_tts_guide_dialog_message_downgrade_bookshelf
                : R.string.novel_global_tts_guide_dialog_message_downgrade);
        String buttonText = currentActivity.getString(upgrade ? R.string.novel_global_tts_trail_now_button : R.string.novel_global_tts_not_support_button);
        String iconName = upgrade ? "novel_global_tts_upgrade_dialog_icon" : null;
        TtsDialogFragment.TtsDialogBuilder ttsDialogBuilder = new TtsDialogFragment.TtsDialogBuilder<>();
        ttsDialogBuilder.titleText = title;
        ttsDialogBuilder.descText = message;
        ttsDialogBuilder.descAlign = AlignTextView.Align.ALIGN_CENTER;
        ttsDialogBuilder.btn1Text = buttonText;
        ttsDialogBuilder.btn1Color = NovelUtils.getColor(upgrade ? R.color.NC1 : R.color.GC1);
        ttsDialogBuilder.iconName = iconName;
        // The close control is hidden, so btn1 is the only button configured for this dialog.
        ttsDialogBuilder.closeVisible = false;
        ttsDialogBuilder.listener = new TtsSupportCallback(callback, upgrade);
        ttsDialogBuilder.floatViewPresenter = new TtsFlagSetter();
        ttsDialogBuilder.build().show(currentActivity);
    }

    /**
     * Takes the LegalRewardInfo from the intent's "bundle" extra, and stops silently if either the
     * bundle or its entity is missing.
     */
    public static void showFreeEntryDialog(Activity activity, Intent intent) {
        if (activity == null || intent == null) {
            return;
        }
        if (isShowing) {
            return;
        }
        Bundle bundleExtra = NovelTtsUtils.getBundleExtra(intent, "bundle", null);
        // Any other Serializable type stored under "entity" makes this cast throw
        // ClassCastException.
        LegalRewardInfo legalRewardInfo = bundleExtra != null ? (LegalRewardInfo) bundleExtra.getSerializable("entity") : null;
        if (legalRewardInfo == null) {
            return;
        }
        // When useAltTitle is set, altTitle replaces title. All remaining text comes straight from
        // the entity.
        String title = legalRewardInfo.useAltTitle ? legalRewardInfo.altTitle : legalRewardInfo.title;
        String desc = legalRewardInfo.desc;
        String btn1Text = legalRewardInfo.btn1Text;
        // The ad-show report is sent only when the entity supplies a non-empty btn1Text. This
        // happens before the dialog is built.
        if (!TextUtils.isEmpty(btn1Text)) {
            MultiRoleManager.TtsReporter.getInstance().reportAdShow("novel", "show", "afd", "1429", "tts_free", null, null, null);
        }
        int btn1Color = NovelUtils.getColor(R.color.GC1);
        String btn2Text = legalRewardInfo.btn2Text;
        int btn2Color = NovelUtils.getColor(R.color.NC1);
        FreeTtsDialogCallback freeTtsDialogCallback = new FreeTtsDialogCallback(legalRewardInfo);
        TtsDialogFragment.TtsDialogBuilder ttsDialogBuilder = new TtsDialogFragment.TtsDialogBuilder<>();
        ttsDialogBuilder.titleText = title;
        ttsDialogBuilder.descText = desc;
        ttsDialogBuilder.btn1Text = btn1Text;
        ttsDialogBuilder.btn1Color = btn1Color;
        ttsDialogBuilder.btn2Text = btn2Text;
        ttsDialogBuilder.btn2Color = btn2Color;
        ttsDialogBuilder.listener = freeTtsDialogCallback;
        ttsDialogBuilder.floatViewPresenter = new TtsFlagSetter();
        ttsDialogBuilder.build().show(activity);
    }

    /**
     * Same flow as showFreeEntryDialog, but the entity is passed in directly and the extra data
     * string is also stored on the builder.
     */
    public static void showEntryDialog(Activity activity, LegalRewardInfo legalRewardInfo, String data) {
        if (activity == null || legalRewardInfo == null) {
            return;
        }
        if (isShowing) {
            return;
        }
        String title = legalRewardInfo.useAltTitle ? legalRewardInfo.altTitle : legalRewardInfo.title;
        String desc = legalRewardInfo.desc;
        String btn1Text = legalRewardInfo.btn1Text;
        if (!TextUtils.isEmpty(btn1Text)) {
            MultiRoleManager.TtsReporter.getInstance().reportAdShow("novel", "show", "afd", "1429", "tts_free", null, null, null);
        }
        int btn1Color = NovelUtils.getColor(R.color.GC1);
        String btn2Text = legalRewardInfo.btn2Text;
        int btn2Color = NovelUtils.getColor(R.color.NC1);
        FreeTtsDialogCallback freeTtsDialogCallback = new FreeTtsDialogCallback(legalRewardInfo);
        TtsDialogFragment.TtsDialogBuilder ttsDialogBuilder = new TtsDialogFragment.TtsDialogBuilder<>();
        ttsDialogBuilder.titleText = title;
        ttsDialogBuilder.descText = desc;
        ttsDialogBuilder.btn1Text = btn1Text;
        ttsDialogBuilder.btn1Color = btn1Color;
        ttsDialogBuilder.btn2Text = btn2Text;
        ttsDialogBuilder.btn2Color = btn2Color;
        ttsDialogBuilder.data = data;
        ttsDialogBuilder.listener = freeTtsDialogCallback;
        ttsDialogBuilder.floatViewPresenter = new TtsFlagSetter();
        ttsDialogBuilder.build().show(activity);
    }

    public static void showMultiRolesDialog(Activity activity, Intent intent) {
        if (activity == null || intent == null) {
            return;
        }
        if (isShowing) {
            return;
        }
        MultiRoleInfo multiRoleInfo = null;
        Bundle bundleExtra = NovelTtsUtils.getBundleExtra(intent, "bundle", null);
        int bundleType = 0;
        if (bundleExtra != null) {
            MultiRoleInfo entity = (MultiRoleInfo) bundleExtra.getSerializable("entity");
            // Bundle.getInt returns 0 when "bundle_type" is absent, so such a bundle reaches the
            // early return below and shows nothing.
            bundleType = bundleExtra.getInt("bundle_type");
            multiRoleInfo = entity;
        }
        if (multiRoleInfo == null) {
            return;
        }
        // The listener is created before the type check and is simply discarded when the type is
        // rejected.
        ReaderTtsDialogCallback readerTtsDialogCallback = new ReaderTtsDialogCallback(activity, multiRoleInfo);
        // Type 1 is the ad-backed trial: it sends the report, uses the ad message and sets a btn1
        // label. Type 2 leaves btn1Text empty and uses the plain message. Every other value
        // returns without showing a dialog.
        if (bundleType == 1) {
            MultiRoleManager.TtsReporter.getInstance().reportAdShow("novel", "show", "afd", "1429", "tts_multi", null, null, null);
        } else if (bundleType != 2) {
            return;
        }
        String title = activity.getString(R.string.novel_global_tts_multi_roles_trail_dialog_title);
        String message = activity.getString(bundleType == 1 ? R.string.novel_global_tts_multi_roles_trail_dialog_message_ad : R.string.novel_global_tts_multi_roles_trail_dialog_message);
        String btn1Text = bundleType == 1 ? activity.getString(R.string.novel_global_tts_multi_roles_trail_dialog_button1) : "";
        int btn1Color = NovelUtils.getColor(R.color.GC1);
        String btn2Text = activity.getString(R.string.novel_global_tts_open_vip_dialog_button);
        int btn2Color = NovelUtils.getColor(R.color.NC1);
        TtsDialogFragment.TtsDialogBuilder ttsDialogBuilder = new TtsDialogFragment.TtsDialogBuilder<>();
        ttsDialogBuilder.titleText = title;
        ttsDialogBuilder.descText = message;
        ttsDialogBuilder.btn1Text = btn1Text;
        ttsDialogBuilder.btn1Color = btn1Color;
        ttsDialogBuilder.btn2Text = btn2Text;
        ttsDialogBuilder.btn2Color = btn2Color;
        // The accepted bundle type (1 or 2) travels with the dialog as its data.
        ttsDialogBuilder.data = bundleType;
        ttsDialogBuilder.listener = readerTtsDialogCallback;
        ttsDialogBuilder.floatViewPresenter = new TtsFlagSetter();
        ttsDialogBuilder.build().show(activity);
    }

    /**
     * Checks connectivity first, and opens the mobile-network dialog only when a network is
     * available.
     */
    public static void showIfNetworkAvailable(Activity activity, Callback2<Object> callback) {
        if (activity == null) {
            return;
        }
        if (isShowing) {
            return;
        }
        if (!NovelActivityUtils.isNetworkAvailable()) {
            // With no network, builds a non-cancelable toast and reports a null result to the
            // callback if there is one. No dialog is shown.
            ToastHelper.create(activity, "\u7f51\u7edc\u5df2\u65ad\u5f00\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc\u8bbe\u7f6e").setCancelable(false);
            if (callback != null) {
                callback.onResult(null);
                return;
            }
            return;
        }
        // The callback is handed to the runnable instead of being called here, and the work is
        // posted to the activity's UI thread.
        activity.runOnUiThread(new MobileNetworkDialogRunnable(activity, callback));
    }

    public static boolean ttsFlag;
}

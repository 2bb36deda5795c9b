/*
 * Decides what to show after a book is added to the shelf, using a one-time flag in the
 * "NOVEL_SP_BOOK_SHELF" preferences. When the flag is unset, the first call sets it and, if there
 * is a current activity, launches NovelFloatGuideActivity full screen with the call's arguments
 * packed into a JSON extra. Later calls take a lighter path: showBookShelfSuccessDialog hands off
 * to BookShelfGuide, while showShelfGuide shows a toast whose dismiss callback is an ActionLog.
 * showShelfGuide also logs a "show" event on both paths.
 */
package app.novel.ad.view.tracking.event;

import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.baidu.searchbox.discovery.novel.guide.NovelFloatGuideActivity;

import org.json.JSONException;
import org.json.JSONObject;

import app.novel.util.NovelUtils;
import core.novel.lib.common.storage.prefs.novel.guide.BookShelfGuide;
import core.novel.lib.common.storage.prefs.novel.sp.manager.PrefsWrapper;
import app.toast.ui.ToastHelper;
import bridge.impl.AppContextHolder;

public abstract class ConfigManager2 {

    /**
     * 展示加入书架成功的引导弹层
     */
    public static void showBookShelfSuccessDialog(boolean canUseNextSchemeForGotoShelf) {
        SharedPreferences bookShelfPreferences = PrefsWrapper.getPreferences("NOVEL_SP_BOOK_SHELF").preferences;
        // A null preferences object counts as the flag being unset, so the first-time guide path
        // is taken.
        if (bookShelfPreferences != null
                && bookShelfPreferences.getBoolean("key_add_to_book_shelf_success_dialog_showed", false)) {
            BookShelfGuide.showBookShelfGuide(canUseNextSchemeForGotoShelf);
        } else {
            // The flag is written before the activity check, so the guide is used up even when
            // there is no current activity to launch it from.
            PrefsWrapper.getPreferences("NOVEL_SP_BOOK_SHELF").putBoolean("key_add_to_book_shelf_success_dialog_showed", true);
            if (AppContextHolder.getCurrentActivity() != null) {

                JSONObject jsonObject = new JSONObject();
                // If put fails, only the stack trace is printed, and the intent still carries
                // whatever JSON was built.
                try {
                    jsonObject.put("canUseNextSchemeForGotoShelf", canUseNextSchemeForGotoShelf);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                Intent intent = new Intent(AppContextHolder.getCurrentActivity(), NovelFloatGuideActivity.class);
                intent.putExtra("guide_type", "add_to_book_shelf_success_dlg");
                intent.putExtra("is_fullscreen", true);
                intent.putExtra("badd_to_book_shelf_success_json", jsonObject.toString());
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                AppContextHolder.getCurrentActivity().startActivity(intent);
            }
        }
    }


    /**
     * 展示书架成功添加的引导弹层
     */
    public static void showShelfGuide(boolean isLegal, String ubcFrom, String ubcPage, String ubcValue, String gid, String cid) {

        // This stays false for legal sources; it becomes true only for a "novel_hijack" source
        // whose reader preferences have no record of the alert.
        boolean ifShowNovelHijackAddShelfAlert = false;
        if (!isLegal) {
            // A null or empty ubcFrom falls back to NovelUtils.getSourceFrom(isLegal).
            String source = !TextUtils.isEmpty(ubcFrom) ? ubcFrom : NovelUtils.getSourceFrom(isLegal);
            if ("novel_hijack".equals(source)) {
                SharedPreferences sharedPreferences = PrefsWrapper.getPreferences("NOVEL_SP_READER").preferences;
                // The key is only read here and is never written by this class.
                boolean ifNovelHijackAddShelfAlertShowed = sharedPreferences == null ? false : sharedPreferences.getBoolean("key_novel_hijack_add_shelf_alert", false);
                ifShowNovelHijackAddShelfAlert = !ifNovelHijackAddShelfAlertShowed;
            }
        }

        SharedPreferences bookShelfPreferences = PrefsWrapper.getPreferences("NOVEL_SP_BOOK_SHELF").preferences;
        // Example: the first add from a "novel_hijack" source, with neither flag set, takes the
        // toast branch, and the book shelf flag stays unset.
        if ((bookShelfPreferences != null
                && bookShelfPreferences.getBoolean("key_add_to_book_shelf_success_dialog_showed", false))
                || ifShowNovelHijackAddShelfAlert) {
            String source = !TextUtils.isEmpty(ubcFrom) ? ubcFrom : NovelUtils.getSourceFrom(isLegal);
            ToastHelper toastHelper = ToastHelper.makeText(AppContextHolder.getCurrentActivity(), "已成功加入书架");
            toastHelper.buttonText = "查看";
            // The dismiss callback gets the resolved source, not the raw ubcFrom.
            toastHelper.setDuration(1).setGravity(3).dismissCallback = new ActionLog(isLegal, source, ubcPage, ubcValue, gid, cid);
            toastHelper.show();
            // Legal adds log a fixed "novel" event; others log under the resolved source with the
            // caller's page, value, gid and cid.
            if (isLegal) {
                EventLogger.logEvent("novel", "show", "addedtoshelf", "toast", null);
            } else {
                EventLogger.logEvent(TextUtils.isEmpty(ubcFrom) ? NovelUtils.getSourceFrom(isLegal) : ubcFrom, "show", ubcPage,
                        "toast", ubcValue, gid, cid);
            }
        } else {
            // As in showBookShelfSuccessDialog, the flag is set whether or not an activity is
            // available.
            PrefsWrapper.getPreferences("NOVEL_SP_BOOK_SHELF").putBoolean("key_add_to_book_shelf_success_dialog_showed", true);
            if (AppContextHolder.getCurrentActivity() != null) {

                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("isLegal", isLegal);
                    jsonObject.put("ubcFrom", ubcFrom);
                    jsonObject.put("ubcPage", ubcPage);
                    jsonObject.put("ubcValue", ubcValue);
                    jsonObject.put("gid", gid);
                    jsonObject.put("cid", cid);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Intent intent = new Intent(AppContextHolder.getCurrentActivity(), NovelFloatGuideActivity.class);
                intent.putExtra("guide_type", "add_to_book_shelf_success_dlg");
                intent.putExtra("is_fullscreen", true);
                intent.putExtra("badd_to_book_shelf_success_json", jsonObject.toString());
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                AppContextHolder.getCurrentActivity().startActivity(intent);
            }

            // This logging runs even when no activity was started, and it uses "addedtoshelf"
            // where the toast branch uses "toast".
            if (isLegal) {
                EventLogger.logEvent("novel", "show", "addedtoshelf", "popup", null);
            } else {
                EventLogger.logEvent(TextUtils.isEmpty(ubcFrom) ? NovelUtils.getSourceFrom(isLegal) : ubcFrom, "show", ubcPage,
                        "addedtoshelf", ubcValue, gid, cid);
            }
        }
    }


}

/*
 * Bridges the novel reader to the host app's URL and command dispatch. Scheme strings and JSON
 * commands go to IntentDispatcher, and handleScheme first routes the app's own scheme before
 * falling back to that dispatcher. Most other callbacks from the implemented interfaces are empty
 * or return fixed values such as null, true or an empty JSONObject. The only instance state is the
 * books directory path set through setDirPath.
 */
package app.novel.bridge;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.baidu.searchbox.lightbrowser.view.LightBrowserWebView;

import org.json.JSONObject;

import app.browser.light.bridge.listener2.ActionListener;
import app.bus.runtime.main.handler.LocalEvent;
import app.dispatch.IntentDispatcher;
import app.novel.init.AppInitializer;
import app.scheme.dispatch.AdRecord;
import app.scheme.dispatch.SchemeConfig;
import app.scheme.dispatch.SchemeRouter;
import app.scheme.config.SchemeConstants;
import app.base.AppUtils2;
import app.http.cookie.WebViewCookieStore;
import app.discovery.novel.listener.NovelEventMarker;
import app.novel.utils.NovelActivityUtils;
import bridge.impl.AppContextHolder;
import platform.shared.kit.reader.api.ResponseHandler;
import app.novel.ad.sdk.core.NovelBridgeDelegate;

public class NovelBridge implements NovelEventMarker, ResponseHandler, NovelBridgeDelegate {
    /**
     * The bitwise & with true leaves this equal to AppInitializer.DEBUG; it gates the error log in
     * handleScheme.
     */
    public static final boolean DEBUG = AppInitializer.DEBUG & true;

    /** The directory the reader keeps its books in. */
    public String dirPath;

    public NovelBridge() {
    }

    public void setDirPath(String dirPath) {
        this.dirPath = dirPath;
    }

    /**
     * Passes the string straight to the dispatcher with no empty check, unlike handleScheme, and
     * returns the dispatcher's result.
     */
    public boolean handleCommandUrl(Context context, String str) {
        return IntentDispatcher.dispatchScheme(context, str, null);
    }

    public boolean isEnabled() {
        return true;
    }

    public void bind(LightBrowserWebView lightBrowserWebView, LocalEvent localEvent, ActionListener actionListener) {
    }

    /**
     * Returns null for any combination of the two flags.
     */
    public WebViewCookieStore getToolbarFeature(boolean visible, boolean animated) {
        return null;
    }

    public void onPause() {
    }

    public void onActivityStart(Activity activity) {
    }

    public void onActivityStop(Activity activity) {
    }

    /**
     * Steps are tried in order: reject empty input, hand swan URLs to AppContextHolder, route the
     * app's own scheme, then any string the dispatcher accepts. A mark of true tags the request
     * "inside" and false tags it "outside". Returns false when no step takes the string.
     */
    public boolean handleScheme(Context context, String str, boolean mark) {
        String mapping = mark ? "inside" : "outside";
        if (TextUtils.isEmpty(str)) {
            if (NovelBridge.DEBUG) {
                Log.e("NovelContext", "Scheme / Command is empty");
            }
            return false;
        }
        // The check runs on the trimmed string with contains, so a swan path anywhere in the text
        // wins over the generic scheme branch below.
        if (str.trim().contains(SchemeConstants.SCHEME + "://swan/")) {
            AppContextHolder.handleSwanScheme(context, str);
            return true;
        }
        if (str.trim().startsWith(SchemeConstants.SCHEME)) {
            Uri scheme = Uri.parse(str);
            // The routing context falls back from the caller's context to the app context, then to
            // SchemeConfig's static one. openUri below still gets the caller's original context.
            Context appContext = context != null ? context : AppUtils2.getAppContext();
            if (appContext == null) {
                appContext = SchemeConfig.appContext;
            }
            SchemeRouter schemeRouter = new SchemeRouter();
            AdRecord schemeRecord = new AdRecord(scheme, mapping);
            schemeRecord.setFromScheme(true);
            // If the router declines, control drops to the dispatcher check rather than returning
            // false. If it accepts, the result is whatever openUri returns.
            if (schemeRouter.route(appContext, schemeRecord, null)) {
                return NovelActivityUtils.openUri(context, scheme, mapping);
            }
        }
        // Reached by non-scheme strings and by scheme strings the router declined. canHandle is
        // asked first, so dispatchScheme only runs for strings it accepts.
        if (IntentDispatcher.canHandle(context, str)) {
            return IntentDispatcher.dispatchScheme(context, str, null);
        }
        return false;
    }

    public void sendEvent(String name, JSONObject data) {
    }

    public void handleCommand(Context context, JSONObject json) {
        IntentDispatcher.dispatchCommand(context, json, null, null, false);
    }

    public void onWebViewReady(LightBrowserWebView lightBrowserWebView) {
    }

    public void showView(LightBrowserWebView lightBrowserWebView, LocalEvent localEvent, int i) {
    }

    public JSONObject getExtraJson() {
        return new JSONObject();
    }

    public void onIntentReceived(Intent intent, String source) {
    }

    /**
     * The script reads window.BoxShareData. When that is missing or has no options object, it
     * builds options from the page: mediaType "all", linkUrl from document.URL (returning null if
     * that is empty), title from document.title, content from the first non-empty meta
     * description, and iconUrl from the first image at least 300 pixels on both sides. Otherwise
     * it fills in missing keys with empty defaults. It then calls the native share object if the
     * page has one, or else encodes the same call as JSON in window.prompt.
     */
    public String getShareScript() {
        return "var BoxApi=function(){ return{ shareClick:function(){ var c={options:{}, successcallback:\"\",errorcallback:\"\" }, a=window.BoxShareData; if(\"undefined\"===typeof a||\"object\"!==typeof a.options) { a = new Object(); if (!a.hasOwnProperty(\"options\")){a[\"options\"] = new Object(); } if (!a.options.hasOwnProperty(\"mediaType\")) { a.options[\"mediaType\"] = \"all\"; } if (!a.options.hasOwnProperty(\"linkUrl\")) { var _webUrl = document.URL; if(!_webUrl){return null;} a.options[\"linkUrl\"] = _webUrl; } if (!a.options.hasOwnProperty(\"title\")){a.options[\"title\"] = document.title;} if (!a.options.hasOwnProperty(\"content\")) { var _boxShareContentArray = document.querySelectorAll('meta[name=\"description\"]'); if (_boxShareContentArray) { for (var i = 0; i < _boxShareContentArray.length; i++) { var _tmpContent = _boxShareContentArray[i].content; if (_tmpContent && _tmpContent.length > 0) { a.options[\"content\"] = _tmpContent; break;}}}} if (!a.options.hasOwnProperty(\"iconUrl\")) { var _boxShareImgArray = document.querySelectorAll('img'); if (_boxShareImgArray) { for (var i = 0; i < _boxShareImgArray.length; i++) { var _tmpImg = _boxShareImgArray[i]; if (_tmpImg.naturalWidth > 299 && _tmpImg.naturalHeight > 299) { a.options[\"iconUrl\"] = _tmpImg.src; break;}}}} if (!a.hasOwnProperty(\"successcallback\")) { a[\"successcallback\"] = \"\"; } if (!a.hasOwnProperty(\"errorcallback\")) { a[\"errorcallback\"] = \"\"; } if(typeof(window.Bdbox_android_utils)!='undefined'){ Bdbox_android_utils.callShare(JSON.stringify(a.options), a.successcallback,false,true,a.errorcallback) } else { window.prompt('BdboxApp:' + JSON.stringify({obj:'Bdbox_android_utils',func:'callShare',args:[JSON.stringify(a.options), a.successcallback,false,true,a.errorcallback]})) } } else { for(var b in c) a.hasOwnProperty(b)||(a[b]=c[b]); if(typeof(window.Bdbox_android_utils)!='undefined'){ Bdbox_android_utils.callShare(JSON.stringify(a.options), a.successcallback,false,true,a.errorcallback) } else { window.prompt('BdboxApp:' + JSON.stringify({obj:'Bdbox_android_utils',func:'callShare',args:[JSON.stringify(a.options), a.successcallback,false,true,a.errorcallback]}))}}}}}(); BoxApi.shareClick();";
    }

    public SQLiteOpenHelper getDbHelper(Context context) {
        return null;
    }

    public void insertRecord(Context context, ContentValues contentValues, String table, String column, String value, String extra, String type, long time) {
    }

    public void release() {
    }
}

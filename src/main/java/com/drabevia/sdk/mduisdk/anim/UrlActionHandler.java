/*
 * Turns the query parameters of URIs coming from a web page into app actions. It opens web
 * screens, builds OfferInfo objects and passes them to SdkConfig2, launches view or intent URIs,
 * and runs JavaScript in the page through callH5Action. String parameters come back URL-decoded or
 * empty; numeric ones are parsed as given and default to 0. The constructor resets a day counter
 * kept in SharedPrefsManager whenever the stored date string differs from today's. handleCpaClick
 * is the main entry: it either opens CpaWebActivity for H5 tasks, or installs a progress listener
 * that forwards progress to the page and then calls handleOffer.
 */
package com.drabevia.sdk.mduisdk.anim;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.drabevia.sdk.mduisdk.AsoWebViewActivity;
import com.drabevia.sdk.mduisdk.CpaProgressListener;
import com.drabevia.sdk.mduisdk.CpaWebActivity;
import com.drabevia.sdk.mduisdk.ExtraKeys;
import com.drabevia.sdk.mduisdk.SdkConfig2;
import com.drabevia.sdk.mduisdk.model.OfferInfo;
import com.drabevia.sdk.mduisdk.util.AppUtils2;
import com.drabevia.sdk.mduisdk.util.LogUtil;
import com.drabevia.sdk.mduisdk.util.SharedPrefsManager;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebView;

import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.Date;

public class UrlActionHandler {
    /**
     * Serves as the Context for preferences and SdkConfig2, starts every activity, and provides
     * runOnUiThread for page callbacks.
     */
    private Activity activity;

    public UrlActionHandler(Activity activity) {
        this.activity = activity;
        // Reset the daily counter when the stored date differs from today
        String date = dateFormat.format(new Date());
        String lastDate = SharedPrefsManager.getInstance(activity).getString(ExtraKeys.KEY_LAST_DATE);
        // Plain string comparison, so the counter resets at most once per local calendar day, on
        // the first handler built that day.
        if (!date.equals(lastDate)) {
            SharedPrefsManager.getInstance(activity).putString(ExtraKeys.KEY_LAST_DATE, date);
            SharedPrefsManager.getInstance(activity).putInt(ExtraKeys.KEY_DAY_COUNT, 0);
        }
    }

    /**
     * Field initializers run before the constructor body, so this is already set when the
     * constructor formats today's date. The pattern yields year-month-day with a trailing dash.
     */
    protected SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd-");

    /**
     * Missing or empty values give 0. Unlike getStringParam the raw value is not run through
     * URLDecoder, and a non-numeric value throws NumberFormatException to the caller.
     */
    private double getDoubleParam(Uri uri, String key) {
        String doubleParamStr = uri.getQueryParameter(key);
        if (TextUtils.isEmpty(doubleParamStr)) {
            return 0;
        } else {
            return Double.valueOf(doubleParamStr);
        }
    }

    public void openAsoPage(String url, Uri uri) {
        Intent intent;
        String[] chechUrl = url.split("pageUrl=");
        if (chechUrl.length > 1) {
            url = chechUrl[1];
        }
        intent = new Intent(activity, AsoWebViewActivity.class);
        intent.putExtra(ExtraKeys.KEY_URL, url);
        if (!TextUtils.isEmpty(uri.getQueryParameter("title"))) {
            String title = URLDecoder.decode(uri.getQueryParameter("title"));
            intent.putExtra(ExtraKeys.KEY_TITLE, "" + title);
        }
        activity.startActivity(intent);
    }

    /**
     * Builds an OfferInfo without opening it. The isSignType flag picks which activities parameter
     * is read. Absent strings become "" and absent numbers 0.
     */
    public OfferInfo parseOffer(Uri uri) {
        OfferInfo list = new OfferInfo();
        if ("1".equals(getStringParam(uri, "isSignType"))) {
            list.setActivities(getStringParam(uri, "sign_activities"));
        } else {
            list.setActivities(getStringParam(uri, "activities"));
        }
        list.setName(getStringParam(uri, "name"));
        list.setIsUpdateInstall(getIntParam(uri, "is_update_install"));
        list.setDuration(getIntParam(uri, "duration"));
        list.setSignDuration(getIntParam(uri, "sign_duration"));
        list.setPrice(getStringParam(uri, "price"));
        list.setUprice(getDoubleParam(uri, "uprice"));
        list.setTime(getStringParam(uri, "time"));
        list.setExdw(getStringParam(uri, "exdw"));
        list.setDownloadType(getStringParam(uri, "downloadType"));
        list.setUsignPriceTotal(getDoubleParam(uri, "usign_price_total"));
        list.setSignPriceTotalExdw(getStringParam(uri, "sign_price_total_exdw"));
        list.setUpriceAll(getDoubleParam(uri, "uprice_all"));
        list.setDownloaded(getIntParam(uri, "downloaded"));
        list.setExchange(getDoubleParam(uri, "exchange"));
        list.setPriceAllExdw(getStringParam(uri, "price_all_exdw"));
        list.setFrom(getStringParam(uri, "from"));
        list.setId(getStringParam(uri, "id"));
        list.setDescription(getStringParam(uri, "description"));
        list.setLogo(getStringParam(uri, "logo"));
        list.setDownloadLink(getStringParam(uri, "download_link"));
        list.setSize(getStringParam(uri, "size"));
        list.setPackageName(getStringParam(uri, "package_name"));
        list.setType(getStringParam(uri, "type"));
        list.setPriceDeep(getStringParam(uri, "price_deep"));
        return list;
    }

    /**
     * Does nothing for a null view or empty action. The script is posted to the UI thread, where
     * WebView calls must run. The try block only covers posting; errors thrown inside run surface
     * later on the UI thread.
     */
    public void callH5Action(WebView mNewsWeb, String action) {
        if (null != mNewsWeb && !TextUtils.isEmpty(action)) {
            try {
                final WebView view = mNewsWeb;
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // KitKat and newer use evaluateJavascript, so the script's result can be
                        // logged. Older versions load a javascript: URL, which returns nothing.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                            view.evaluateJavascript("javascript:" + action,
                                    new ValueCallback<String>() {
                                        @Override
                                        public void onReceiveValue(String s) {
                                            LogUtil.print("CpaWebModel",
                                                    "callH5Action " + action + " response:" + s);
                                        }
                                    });
                        } else {
                            LogUtil.print("CpaWebModel", "callH5Action action:" + action);
                            view.loadUrl("javascript:" + action);
                        }
                    }
                });
            } catch (Exception e) {
                LogUtil.info("hyw", "callH5Action Exception:" + e.getMessage());
                e.printStackTrace();
            }
        }
    }

    /**
     * Opens the URI with ACTION_VIEW in a new task.
     */
    public void openExternalUri(String url, WebView mNewsWeb) {
        try {
            Intent browseIntent = new Intent();
            browseIntent.setAction(Intent.ACTION_VIEW);
            Uri url2 = Uri.parse(url);
            browseIntent.setData(url2);
            browseIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(browseIntent);
        } catch (Exception e) {
            e.printStackTrace();
            // The error message is escaped so it stays inside the single-quoted JS argument; a
            // null message is sent as "null".
            callH5Action(mNewsWeb, "receiveQuickappJumpResult('" + escapeJsString(e.getMessage()) + "')");
            Log.e("AsoW", "shouldOverrideUrlLoadingImpl22 Exception:" + e.getMessage());
        }
    }

    /**
     * Fills the same fields as parseOffer, plus buttonName, isAutoDownload and, only when
     * guide_img_enable is 1, guide_img.
     */
    public void handleOffer(Uri uri) {
        OfferInfo item = new OfferInfo();
        if ("1".equals(getStringParam(uri, "isSignType"))) {
            item.setActivities(getStringParam(uri, "sign_activities"));
        } else {
            item.setActivities(getStringParam(uri, "activities"));
        }
        item.setName(getStringParam(uri, "name"));
        item.setIsUpdateInstall(getIntParam(uri, "is_update_install"));
        item.setDuration(getIntParam(uri, "duration"));
        item.setSignDuration(getIntParam(uri, "sign_duration"));
        item.setPrice(getStringParam(uri, "price"));
        item.setUprice(getDoubleParam(uri, "uprice"));
        item.setTime(getStringParam(uri, "time"));
        item.setExdw(getStringParam(uri, "exdw"));
        item.setDownloadType(getStringParam(uri, "downloadType"));
        item.setUsignPriceTotal(getDoubleParam(uri, "usign_price_total"));
        item.setSignPriceTotalExdw(getStringParam(uri, "sign_price_total_exdw"));
        item.setUpriceAll(getDoubleParam(uri, "uprice_all"));
        item.setDownloaded(getIntParam(uri, "downloaded"));
        item.setExchange(getDoubleParam(uri, "exchange"));
        item.setPriceAllExdw(getStringParam(uri, "price_all_exdw"));
        item.setFrom(getStringParam(uri, "from"));
        item.setId(getStringParam(uri, "id"));
        item.setDescription(getStringParam(uri, "description"));
        item.setLogo(getStringParam(uri, "logo"));
        item.setDownloadLink(getStringParam(uri, "download_link"));
        item.setSize(getStringParam(uri, "size"));
        item.setPackageName(getStringParam(uri, "package_name"));
        item.setType(getStringParam(uri, "type"));
        item.setPriceDeep(getStringParam(uri, "price_deep"));
        if (getIntParam(uri, "guide_img_enable") == 1) {
            item.setGuideImg(getStringParam(uri, "guide_img"));
        }
        item.setButtonName(getStringParam(uri, "buttonName"));
        item.setAutoDownload(getIntParam(uri, "isAutoDownload"));
        LogUtil.print("CpaWebModel",
                "data:" + item.toString());
        // The third openOffer argument is 0 for "http" offers. For other types it is 1 when
        // isSignType is "1", else 0, e.g. type "app" with isSignType "1" passes 1.
        if ("http".equals(item.getType())) {
            SdkConfig2.getInstance(activity).openOffer(activity, item, 0);
        } else if (AppUtils2.isPackageInstalled(activity, item.getPackageName())) {
            SdkConfig2.getInstance(activity).openOffer(activity, item, "1".equals(getStringParam(uri, "isSignType")) ? 1 : 0);
        } else {
            SdkConfig2.getInstance(activity).openOffer(activity, item, "1".equals(getStringParam(uri, "isSignType")) ? 1 : 0);
        }
    }

    /**
     * Runs only when "url=" splits the string into exactly two parts. Two occurrences give three
     * parts. One at the very end gives a single part, because split drops trailing empty strings.
     */
    public void launchIntentUrl(String url) {
        String[] cc = url.split("url=");
        if (cc != null && cc.length == 2) {
            try {
                // Flag 1 is Intent.URI_INTENT_SCHEME, so an intent: URI is parsed into its action,
                // data and extras.
                Intent intent = Intent.parseUri(url, 1);
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                // With component and selector cleared and BROWSABLE added, only activities that
                // accept browsable intents can receive it; failures are only printed.
                intent.setComponent(null);
                intent.setSelector(null);
                activity.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Makes text safe inside a single- or double-quoted JS string literal: e.g. it's becomes
     * it\'s. Angle brackets become unicode escapes so no "</script>" can appear, and U+2028/U+2029
     * are escaped because older JS treats them as line breaks. A null value becomes "null".
     */
    private static String escapeJsString(String value) {
        String text = String.valueOf(value);
        StringBuilder sb = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            switch (c) {
                case '\\': sb.append("\\\\"); break;
                case '\'': sb.append("\\'"); break;
                case '"': sb.append("\\\""); break;
                case '\n': sb.append("\\n"); break;
                case '\r': sb.append("\\r"); break;
                case '<': sb.append("\\u003C"); break;
                case '>': sb.append("\\u003E"); break;
                case '\u2028': sb.append("\\u2028"); break;
                case '\u2029': sb.append("\\u2029"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * Missing or empty values give 0, "12" gives 12, and "1.5" or any non-integer throws
     * NumberFormatException to the caller.
     */
    public int getIntParam(Uri uri, String key) {
        String valStr = uri.getQueryParameter(key);
        if (TextUtils.isEmpty(valStr)) {
            return 0;
        }
        return Integer.valueOf(valStr);
    }

    /**
     * Null or empty values return "". Otherwise the value is passed through URLDecoder, which also
     * turns '+' into a space. If decoding throws, the undecoded value already in temp is returned.
     */
    public String getStringParam(Uri uri, String key) {
        String temp = "";
        try {
            temp = uri.getQueryParameter(key);
            if (TextUtils.isEmpty(temp)) {
                temp = "";
                return temp;
            }
            temp = URLDecoder.decode(temp);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return temp;
    }

    /**
     * A fast repeated tap is dropped before anything else. The "type" parameter decides between
     * opening an H5 task page and handling an app offer.
     */
    public void handleCpaClick(Uri uri, String uriString, WebView webView) {
        if (AppUtils2.isFastClick()) return;
        String from = getStringParam(uri, "type");
        if ("H5".equals(from)) {
            Intent ep = new Intent(activity, CpaWebActivity.class);
            // The H5 page receives the task link as its URL, the full URI string, the duration as
            // task time and the price as task reward.
            ep.putExtra(ExtraKeys.KEY_URL, getStringParam(uri, "download_link"));
            ep.putExtra("uri", uriString);
            ep.putExtra("isH5DetailPage", true);
            ep.putExtra("taskTime", getIntParam(uri, "duration"));
            ep.putExtra("taskReward", getStringParam(uri, "price"));
            ep.putExtra("taskType", 4);
            activity.startActivity(ep);
        } else {
            // The listener is installed before handleOffer, so progress from the offer opened
            // below reaches the page.
            SdkConfig2.getInstance(activity).setProgressListener(new CpaProgressListener() {
                @Override
                public void onStart(String s) {

                }

                @Override
                public void onFinish(String s) {

                }

                @Override
                public void onError(String s) {

                }

                @Override
                public void onProgress(String s, int i) {
                    // E.g. package "com.x" at 40 runs refreshCpaProgress('com.x',40) in the page.
                    callH5Action(webView, "refreshCpaProgress('" + escapeJsString(s) + "'," + i + ")");
                    Log.e("CpaWebModel", "refreshCpaProgress pkg:" + s + "   progress:" + i);
                }
            });
            handleOffer(uri);
        }
    }
}

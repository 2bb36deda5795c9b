/*
 * Decides when the ad-free authorization tip appears, and supplies request and formatting helpers.
 * maybeShowAuthTips reads the current AdConfig2 from TtsTaskHolder.flowController, applies a
 * per-call tick and a weekly cap kept in preferences, and posts an AuthTipsToast. That toast's run
 * calls makeToast and stores its timer in toastTimer, which AuthTipsTrigger cancels before
 * startAuthGuide opens the guide screen.
 */
package app.novel.freeadauth;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.Toast;

import com.baidu.searchbox.discovery.novel.guide.NovelFloatGuideActivity;
import com.example.novelaarmerge.R;

import java.net.ConnectException;

import org.json.JSONException;
import org.json.JSONObject;

import app.discovery.novel.listener.AppLog;
import platform.shared.kit.reader.api.ResponseHandler;
import app.novel.reader2.ToastTimerController;
import app.novel.reader2.ViewUtils;
import app.novel.reader.NovelPrefs;
import app.novel.util.NovelUtils;
import app.novel.reader.TtsFlowController;
import app.novel.reader.TtsTaskHolder;
import app.novel.sdk.reader.listener.Callback;
import app.novel.model.AdConfig2;
import app.novel.utils.NovelActivityUtils;
import app.novel.utils.TaskResponseHandler;
import app.novel.util2.ReaderUtils;
import app.toast.ui.ToastAnimationHelper;

import bridge.impl.AppContextHolder;

import bridge.impl.NovelSdk;
import platform.runtime.core.http.request.AdCardHolder;
import platform.runtime.core.http.request.ImageRequest;
import app.image.request.RequestBuilder2;
import app.image.request.ResponseWrapper;
import platform.runtime.core.reflect.ReflectUtils;
import platform.runtime.core.task.ui.poster.ToastPoster;
import app.encoding.util.Utils;

public abstract class AuthTipsUtil {

    /**
     * Timer of the tip on screen. It is null until an AuthTipsToast has run, each later toast
     * replaces it, and AuthTipsTrigger.dismiss cancels it.
     */
    public static ToastTimerController toastTimer ;


    /**
     * True only when a current config exists and its freeAdAuth is non-zero.
     */
    public static boolean isFreeAdAuthOn () {
        AdConfig2 config = TtsTaskHolder.flowController.currentTask;
        if (config == null) {
            return false;
        }
        if (config.freeAdAuth == 0) {
            return false;
        }
        return true;
    }

    public static int getShowTimes() {
        AdConfig2 adConfig2 = TtsTaskHolder.flowController.currentTask;
        return adConfig2 == null ? 0 : adConfig2.showTimes;
    }

    /**
     * Long-duration toast placed bottom-centre, raised by the novel_dimens_84dp offset, with the
     * toast_animation style.
     */
    @SuppressLint("PrivateResource")
    public static Toast makeToast (Context ctx) {
        Toast toast = new Toast(ctx);
        toast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0,
                ctx.getResources().getDimensionPixelOffset(R.dimen.novel_dimens_84dp));
        toast.setDuration(Toast.LENGTH_LONG );
        ToastAnimationHelper.applyAnimation(toast, R.style.toast_animation);
        // Change the window flags through the toast's hidden TN parameters
        try {
            Object mTn = ReflectUtils.getPrivateField(toast, "mTN");
            if (mTn != null) {
                Object mParams = ReflectUtils.getPrivateField(mTn, "mParams");
                if (mParams instanceof WindowManager.LayoutParams) {
                    WindowManager.LayoutParams params = (WindowManager.LayoutParams) mParams;
                    // The assignment replaces any flags already in the params with just these two.
                    // If the reflection throws, the exception is logged and the toast is still
                    // returned.
                    params.flags = WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                            | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
                }
            }
        } catch (Exception e) {
            AppLog.logException(e);
        }
        return toast;
    }


    /**
     * With no network, onError gets a ConnectException and nothing is sent, and a null onError
     * makes every failure silent. data must not be null, because its toString runs outside the
     * try.
     */
    public static final <T> void postAuthTips (String type, int retryCount, JSONObject data, Class<T> clazz, app.ads.AdConsumer onSuccess, app.ads.AdConsumer onError) {
        if (!NovelActivityUtils.isNetworkAvailable()) {
            if (onError == null) {
                return;
            } else {
                onError.accept(new ConnectException());
                return;
            }
        }

        String url = ReaderUtils.processText(NovelActivityUtils.getBaseUrl() + "&type=" + type);
        RequestBuilder2 builder = AdCardHolder.newRequest().setContext(NovelSdk.getContext()).setUrl(url);
        // The login cookie: the signed-in reader's account (empty while nobody is signed in).
        StringBuilder cookie = new StringBuilder().append("BDUSS=");
        ReflectUtils.refresh();
        RequestBuilder2 cookieBuilder = builder.addHeader("Cookie", cookie.append(NovelUtils.getUserId()).toString());
        RequestBuilder2 taggedBuilder = cookieBuilder.setTag(null);
        taggedBuilder.setHeader("data", data.toString());
        // trace_log is sent only when buildCacheKey() is non-empty, and that method is called
        // again to get the header value.
        if (!TextUtils.isEmpty(NovelUtils.buildCacheKey())) {
            taggedBuilder.setHeader("trace_log", NovelUtils.buildCacheKey());
        }
        taggedBuilder.setWidth(11);
        taggedBuilder.setRetryCount(retryCount);

        try {
            ImageRequest req = taggedBuilder.build();
            // Exceptions from build or enqueue also reach onError.
            req.enqueue(new TaskResponseHandler(clazz, onSuccess, onError));
        } catch (Exception e) {
            if (onError == null) {
                return;
            }
            onError.accept(e);
        }
    }

    /**
     * Shows nothing if the picture is disabled, or if showFreq or showTimes is 0. Each allowed
     * call that falls short of showFreq only bumps the tick: with showFreq 3, calls move the tick
     * from 0 to 1, then to 2, and the third call shows the tip.
     */
    public static void maybeShowAuthTips () {
        boolean doShow = false;
        if (isAuthPicDisabled()) {
            return;
        }

        TtsFlowController flowController = TtsTaskHolder.flowController;
        AdConfig2 adConfig2 = flowController.currentTask;
        if (adConfig2 != null && adConfig2.showFreq != 0 && adConfig2.showTimes != 0) {
            int showTimes = getShowTimes();
            boolean canShow = false;
            if (showTimes != 0) {
                // Elapsed milliseconds become whole hours. With showTimes 2 and a count already at
                // 2, canShow stays false until more than 168 hours have passed.
                long firstShowTime = NovelPrefs.getFirstShowTime();
                // More than a week (168 hours) since the first show, or still under the weekly limit
                canShow = (System.currentTimeMillis() - firstShowTime) / 3600000L > 168 ||
                        NovelPrefs.getFreeAdAuthTipsLastShowCount() < showTimes ? true : false;
            }

            if (canShow) {
                AdConfig2 latestConfig = flowController.currentTask;
                // The config is read again. If it has become null, showFreq is 0 and any
                // non-negative tick passes the check below.
                int showFreq = latestConfig == null ? 0 : latestConfig.showFreq;
                if (NovelPrefs.getFreeAdAuthTipsCountTick() + 1 >= showFreq) {
                    doShow = true;
                } else {
                    NovelPrefs.setFreeAdAuthTipsCountTick(NovelPrefs.getFreeAdAuthTipsCountTick() + 1);
                }

            }

        }

        if (doShow) {

            ToastPoster.post(new AuthTipsToast(NovelSdk.getContext()));
            // Times go straight to the default SharedPreferences under fixed keys. apply writes
            // them asynchronously.
            long now = System.currentTimeMillis();
            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(NovelSdk.getContext()).edit();
            editor.putLong("novel_buy_free_ad_auth_tips_last_show_time", now);
            editor.apply();
            int showTimes = getShowTimes();
            if (showTimes != 0) {
                long hoursSinceFirstShow = (now - NovelPrefs.getFirstShowTime()) / 3600000L;
                // A new week starts: remember its first show and restart the counter
                if (hoursSinceFirstShow > 168) {
                    SharedPreferences.Editor firstShowEditor = PreferenceManager.getDefaultSharedPreferences(NovelSdk.getContext()).edit();
                    firstShowEditor.putLong("novel_buy_free_ad_auth_tips_first_show_time_in_1_week", now);
                    firstShowEditor.apply();
                    NovelPrefs.setFreeAdAuthTipsLastShowCount(1);
                } else {
                    // Inside the week the count grows by one, up to showTimes, and stays at that
                    // cap once reached.
                    int lastCount = NovelPrefs.getFreeAdAuthTipsLastShowCount();
                    if (lastCount < showTimes) {
                        NovelPrefs.setFreeAdAuthTipsLastShowCount(lastCount + 1);
                    }

                }

                // The tick resets only when showTimes is non-zero, so the next tip needs another
                // showFreq calls.
                NovelPrefs.setFreeAdAuthTipsCountTick(0);
            }

            return;
        }

    }

    /**
     * Does nothing when there is no current activity. Otherwise it starts NovelFloatGuideActivity
     * as a full-screen guide of type buy_free_ad_auth_dlg, adding FLAG_ACTIVITY_NEW_TASK.
     */
    public static void startAuthGuide() {
        if (AppContextHolder.getCurrentActivity() == null) {
            return;
        }
        Intent intent = new Intent(AppContextHolder.getCurrentActivity(), NovelFloatGuideActivity.class);
        intent.putExtra("guide_type", "buy_free_ad_auth_dlg");
        intent.putExtra("is_fullscreen", true);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        AppContextHolder.getCurrentActivity().startActivity(intent);
    }


    /**
     * Returns the response body as hex from ViewUtils.bytesToHex, with an optional Range header,
     * so "0-99" is sent as bytes=0-99. It returns an empty string for an empty url, no network, a
     * null or unsuccessful response, or any exception.
     */
    public static String fetchRangeText (String url, String range) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }

        try {
            RequestBuilder2 request = AdCardHolder.newRequest().setContext(NovelSdk.getContext());
            if (!TextUtils.isEmpty(range)) {
                request.addHeader("Range","bytes=" + range);
            }
            request.setTimeout(5000).setUrl(url);
            ImageRequest req = request.build();
            if (NovelActivityUtils.isNetworkAvailable()) {
                lib.novel.base.core.net.NetResponse responseWrapper = req.execute();
                if (responseWrapper != null) {
                    if (responseWrapper.response.isSuccessful()) {
                        byte[] bytes = null;
                        try {
                            bytes = responseWrapper.response.body().bytes();
                        } catch (Exception e) {
                            e.printStackTrace();
                            // A failed body read becomes an empty array, which still goes to
                            // bytesToHex.
                            bytes = new byte[0];
                        }
                        if (bytes != null) {
                            return ViewUtils.bytesToHex(bytes);
                        }
                    }
                }
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }

        return "";
    }


    /**
     * Each argument is added only when non-empty, so all-empty input gives "{}". A JSONException
     * gives an empty string.
     */
    public static String buildStatusJson(String pubStatus, String status, String count, String lastChapterIdx) {
        try {
            JSONObject json = new JSONObject();
            if (!TextUtils.isEmpty(pubStatus)) {
                json.put("public_status", pubStatus);
            }

            if (!TextUtils.isEmpty(status)) {
                json.put("status", status);
            }
            if (!TextUtils.isEmpty(count)) {
                json.put("chapter_count", count);
            }

            if (!TextUtils.isEmpty(lastChapterIdx)) {
                json.put("last_chapter_index", lastChapterIdx);
            }

            return json.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }


    /**
     * Empty or unparsable text, or a missing key, all give an empty string.
     */
    public static String optJsonString (String text, String key) {
        if (!TextUtils.isEmpty(text)) {
            try {
                JSONObject json = new JSONObject(text);
                return json.optString(key, "");
            } catch (Exception e) {
                return "";
            }
        } else {
            return "";
        }

    }

    /**
     * time is split by 60, 3600 and 86400 into min, hour, hour2 and day. The largest non-zero one
     * picks the branch, and leftover smaller parts send a value and 1 to Utils.appendSum. For
     * 90061, all four are 1, so appendSum gets 1 and 1 with the prefix "1天" and the unit 小时. An
     * input of 0 returns null.
     */
    public static String formatTime(int time) {
        String formateTime = null;
        int min = time % 60;
        int hour = (time / 60) % 60;
        int hour2 = (time / 3600) % 24;
        int day = time / 86400;
        if (day > 999) {
            formateTime = "999+天";
        } else if (day > 0) {
            if (hour2 > 0 || hour > 0 || min > 0) {
                // When hour2 is 23, only the day count goes to appendSum. Otherwise the text
                // starts with the days and appendSum gets hour2.
                formateTime = hour2 == 23  ? Utils.appendSum(day, 1, new StringBuilder(), "天") : Utils.appendSum(hour2, 1, new StringBuilder().append(day).append("天"), "小时");
            } else {
                formateTime = Utils.intWithUnit(day, "天");
            }
        } else if (hour2 > 0) {
            if (hour > 0 || min > 0) {
                formateTime = hour == 59 ? Utils.appendSum(hour2, 1, new StringBuilder(), "小时") : Utils.appendSum(hour, 1, new StringBuilder().append(hour2).append("小时"), "分钟");
            } else {
                formateTime = Utils.intWithUnit(hour2, "小时");
            }
        } else {
            // 120 gives intWithUnit(2, "分钟"), and 1 to 59 gives the fixed 1分钟.
            if (hour > 0) {
                if (min > 0) {
                    return Utils.appendSum(hour, 1, new StringBuilder(), "分钟");
                }
                return Utils.intWithUnit(hour, "分钟");
            }
            if (min > 0) {
                formateTime = "1分钟";
            }
        }
        return formateTime;
    }

    /**
     * False with no config, so maybeShowAuthTips then carries on.
     */
    public static boolean isAuthPicDisabled() {
        AdConfig2 adConfig2 = TtsTaskHolder.flowController.currentTask;
        if (adConfig2 == null) {
            return false;
        }
        return adConfig2.authPicDisabled;
    }

    public static String buildStatus(String text, String text1, String text2, String text3) {
        return null;
    }

    public static boolean formatRemainTime(int value) {
        return false;
    }
}

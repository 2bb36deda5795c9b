package app.novel.utils;

import novel.pay.preview.StringResultCallback;
import novel.pay.preview.RatingResponseCallback;
import app.lifecycle.NovelSlideActivity;
import app.reader.sdk.novel.callback.ResultCallback;
import panel.SlidingPanelListener;
import panel.PanelLayoutListener;
import app.wallet.pay.PrepayParams;

import app.novel.lib.core.ads.ResultConsumer;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityOptions;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.LottieProperty;
import com.airbnb.lottie.model.KeyPath;
import com.example.novelaarmerge.R;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

import app.novel.reader.NetworkUtils2;
import app.base.AppUtils2;
import app.config.ConfigStore;
import app.novel.util.NovelUtils;
import app.discovery.novel.listener.NovelLog;
import app.intercept.listener.Listener2;
import app.json.JsonConverter;
import app.net.NovelRequestHelper;
import app.tts.config.PrefsManager;
import bridge.impl.AppContextHolder;
import app.scheme.dispatch.AdRecord;
import app.scheme.dispatch.EventSink;
import app.scheme.dispatch.SchemeConfig;
import app.scheme.dispatch.SchemeFallbackHandler;
import app.scheme.dispatch.SchemeRouter;
import app.tips.hint.touch.CallbackFactory;
import app.wallet.pay.EmptyPayCallback;
import app.wallet.pay.PayResultListener;
import app.wallet.pay.PrepayCallback;
import app.wallet.pay.PrepayErrorHandler;
import app.wallet.pay.PrepayResponse;
import app.wallet.pay.PrepayResponseListener;
import app.web.sailor.novel.bridge.ActivityJsHandler;
import bridge.impl.NovelSdk;
import panel.PanelStateListener;
import panel.TranslucentHandler;

public abstract class NovelActivityUtils {
    public static ActivityJsHandler activityJsHandler;
    public static volatile Listener2 fallbackListener;

    /**
     * Starts an activity for the intent, showing a toast when it cannot be started.
     */
    public static boolean launchIntent(Context context, Intent intent) {
        return launchActivity(context, intent, false, true);
    }

    /**
     * Dispatches a URI through the SchemeRouter with configurable parameters.
     *
     * @param ctx         optional context (falls back to app-level context when null)
     * @param uri         the URI to dispatch
     * @param controlType the control type to attach to the scheme request
     * @param sink        optional event sink for scheme routing results
     * @return true if the dispatch was processed
     */
    public static boolean dispatchUri(Context ctx, Uri uri,
                                      String controlType, EventSink sink) {
        // A null context falls back to SchemeConfig.appContext, while dispatchUriFrom falls back
        // to AppUtils2.getAppContext() first.
        Context context = ctx == null ? SchemeConfig.appContext : ctx;
        SchemeRouter router = new SchemeRouter();
        AdRecord record = new AdRecord(uri, controlType);
        record.silent = false;
        return router.handle(context, record, sink);
    }

    public static boolean dispatchInside(Context context,
                                         Uri uri) {
        return dispatchUri(context, uri, "inside", null);
    }

    /**
     * Dispatches the scheme stored in the intent's "nextscheme" extra, if any.
     */
    @Deprecated
    public static boolean dispatchNextScheme(Context context, Intent intent) {
        if (intent != null) {
            if (context == null) {
                context = SchemeConfig.appContext;
            }
            String nextScheme = intent.getStringExtra("nextscheme");
            // A missing or empty "nextscheme" extra returns false; a present one is always
            // dispatched with control type "inside".
            if (!TextUtils.isEmpty(nextScheme)) {
                return dispatchScheme(context, Uri.parse(nextScheme), "inside");
            }
        }
        return false;
    }

    /**
     * Starts an activity in a new task, showing a toast when it cannot be started.
     */
    public static void startActivityNewTask(Activity activity, Intent intent) {
        launchActivity(activity, intent, true, true);
    }

    public static boolean dispatchScheme(Context context,
                                         Uri uri, String controlType) {
        return dispatchUri(context, uri, controlType, null);
    }

    public static boolean dispatchUriFrom(Context ctx, Uri uri,
                                          String controlType) {
        return dispatchUri(ctx == null ? AppUtils2.getAppContext() : ctx,
                uri, controlType, null);
    }

    /**
     * Serializes the pay info and hands it, together with the current activity, to the shared JS handler.
     */
    public static final void pay(PrepayParams payInfo, String appKey,
                                 NetworkUtils2.ResultConsumer onSuccess, NetworkUtils2.ResultConsumer onError) {
        Activity activity = AppContextHolder.getCurrentActivity();
        JSONObject json = null;
        String source = new JsonConverter().toJson(payInfo);
        EmptyPayCallback callback = new EmptyPayCallback(onSuccess, payInfo, appKey, onError);
        try {
            if (!TextUtils.isEmpty(source)) {
                JSONObject parsed = new JSONObject(source);
                try {
                    NovelSdk.getAppContext();
                    NovelUtils.ensureInitialized();
                    // With org.json, putting a null value removes the key, so any "bduss" field
                    // from the serialized pay info is stripped. If either call above throws, json
                    // stays null and nothing is sent.
                    parsed.put("bduss", null);
                    json = parsed;
                } catch (Exception e) {
                    NovelLog.logError(e.toString());
                }
            }
        } catch (Exception e) {
            NovelLog.logError(e.toString());
        }
        try {
            if (json == null) {
                // An empty serialization or a parse failure ends here silently; the callback is
                // never invoked.
                return;
            }
            // The handler is created on first payment and reused by later calls.
            if (activityJsHandler == null) {
                activityJsHandler = new ActivityJsHandler();
            }
            activityJsHandler.dispatch(activity, json, callback);
        } catch (Exception e) {
            NovelLog.logError(e.toString());
        }
    }

    /**
     * Requests a prepay order; the error handler is notified when the product id or
     * description is missing or the request body cannot be built.
     */
    public static final void prePay(String productId, String desc, float money, String appCode,
                                    NetworkUtils2.ResultConsumer callback,
                                    NetworkUtils2.ResultConsumer<String> orderCallback) {
        NovelLog.logWithTag("NovelWalletManagerWrapper",
                "prePay: productId:" + productId + ",desc:" + desc + ",money:" + money + ",appCode:" + appCode);
        PayResultListener resultListener = PayResultListener.instance;
        PrepayCallback prepayCallback = new PrepayCallback(orderCallback, appCode, callback);
        PrepayErrorHandler errorHandler = new PrepayErrorHandler(orderCallback);
        // Both productId and desc must be non-empty, or the error handler fires and no request is
        // made.
        if (productId != null && !TextUtils.isEmpty(productId) && desc != null && !TextUtils.isEmpty(desc)) {
            JSONObject json = new JSONObject();
            try {
                json.put("product_id", productId);
                json.put("desc", desc);
                json.put("price", Float.valueOf(money));
                json.put("json_format", 1);
                json.put("app_code", appCode);
                json.put("cashservice", "nuomipay");
            } catch (JSONException e) {
                e.printStackTrace();
                // A body that cannot be built is reported once through the error handler and the
                // request is skipped.
                errorHandler.onFailure();
                return;
            }
            NovelRequestHelper.request("polymercashierpurchase",
                    NovelRequestConfig.defaultConfig, json,
                    PrepayResponse.class, prepayCallback,
                    new PrepayResponseListener(resultListener, errorHandler));
            return;
        }
        errorHandler.onFailure();
    }

    /**
     * Launches an Intent with control over the new-task flag and error display.
     *
     * @param context        the launching context
     * @param intent         the Intent to start
     * @param forceNewTask   whether to add FLAG_ACTIVITY_NEW_TASK even for an Activity context
     * @param showErrorToast whether to show a toast when the Activity is not found or not permitted
     * @return true if the Activity was launched successfully
     */
    @SuppressLint("WrongConstant")
    public static boolean launchActivity(Context context,
                                         Intent intent, boolean forceNewTask, boolean showErrorToast) {
        // A non-Activity context cannot start an activity without FLAG_ACTIVITY_NEW_TASK. The flag
        // is added to the caller's intent and stays on it afterwards.
        if (forceNewTask || !(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            if (showErrorToast) {
                Toast.makeText(context, R.string.novel_activity_util_not_found, Toast.LENGTH_SHORT).show();
            }
        } catch (SecurityException e) {
            if (showErrorToast) {
                Toast.makeText(context, R.string.novel_activity_util_not_found, Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            if (NovelSdk.debugMode) {
                Log.e("NovelActivityUtils", e.getMessage());
            }
        }
        return false;
    }

    /**
     * Converts an Activity to translucent via reflection, passing its current ActivityOptions
     * and a proxied conversion listener.
     *
     * @param activity the target Activity to convert
     * @param listener the listener for transparency state changes (nullable)
     */
    public static void convertToTranslucentWithOptions(Activity activity, final PanelStateListener listener) {
        try {
            // The listener interface is a nested type of Activity found by simple name; the last
            // match wins. If none matches, the class stays null, the reflective calls below throw,
            // and the catch reports false.
            Class<?>[] translucentConversionListenerClasses = Activity.class.getDeclaredClasses();
            Class<?> translucentConversionListenerClass = null;
            Method getActivityOptions = Activity.class.getDeclaredMethod("getActivityOptions");
            getActivityOptions.setAccessible(true);
            Object options = getActivityOptions.invoke(activity);
            for (Class<?> clazz : translucentConversionListenerClasses) {
                if (clazz.getSimpleName().contains("TranslucentConversionListener")) {
                    translucentConversionListenerClass = clazz;
                }
            }
            TranslucentHandler handler = new TranslucentHandler(listener);
            // The proxy forwards the platform's conversion callbacks to TranslucentHandler, so on
            // success the listener is notified from there rather than here.
            Object listenerInstance = Proxy.newProxyInstance(Activity.class.getClassLoader(), new Class[]{translucentConversionListenerClass},
                    handler);
            Method convertToTranslucent = Activity.class.getDeclaredMethod("convertToTranslucent", translucentConversionListenerClass, ActivityOptions.class);
            convertToTranslucent.setAccessible(true);
            convertToTranslucent.invoke(activity, listenerInstance, options);
        } catch (Throwable t) {
            if (listener != null) {
                listener.onPanelStateChanged(false);
            }
        }
    }

    /**
     * Clears the translucent state of an Activity via reflection.
     *
     * @param activity the Activity to restore
     * @param listener notified with false on success and true on failure
     */
    public static void convertFromTranslucent(Activity activity,
                                              PanelStateListener listener) {
        try {
            Method method = Activity.class.getDeclaredMethod("convertFromTranslucent");
            method.setAccessible(true);
            method.invoke(activity);
            // The listener's boolean reports whether the Activity is translucent afterwards: false
            // once the conversion succeeds, true when it fails and the Activity stays translucent.
            if (listener != null) {
                listener.onPanelStateChanged(false);
            }
        } catch (Throwable t) {
            if (listener != null) {
                listener.onPanelStateChanged(true);
            }
            t.printStackTrace();
        }
    }

    /**
     * Converts an Activity to translucent via reflection without a conversion listener.
     *
     * @param activity the target Activity
     * @param listener the transparency state listener (nullable)
     */
    public static void convertToTranslucent(Activity activity,
                                            PanelStateListener listener) {
        try {
            Class<?>[] translucentConversionListenerClasses = Activity.class.getDeclaredClasses();
            Class<?> translucentConversionListenerClass = null;
            for (Class<?> clazz : translucentConversionListenerClasses) {
                if (clazz.getSimpleName().contains("TranslucentConversionListener")) {
                    translucentConversionListenerClass = clazz;
                }
            }
            Method convertToTranslucent = Activity.class.getDeclaredMethod("convertToTranslucent", translucentConversionListenerClass);
            convertToTranslucent.setAccessible(true);
            // Wrapping the null in an Object array passes one null argument matching the single
            // parameter; a bare null would be read as an empty argument list and fail the arity
            // check.
            convertToTranslucent.invoke(activity, new Object[]{null});
            // Here the listener gets true on success and false on failure, the reverse of
            // convertFromTranslucent, because it reports the resulting translucent state.
            if (listener != null) {
                listener.onPanelStateChanged(true);
            }
        } catch (Throwable t) {
            if (listener != null) {
                listener.onPanelStateChanged(false);
            }
        }
    }

    /**
     * Finishes the Activity when its Intent extras cannot be read.
     *
     * @param activity the target Activity
     * @return true if the Activity was finished
     */
    public static boolean finishIfExtrasBroken(Activity activity) {
        if (activity != null) {
            Intent intent = activity.getIntent();
            boolean broken = false;
            if (intent != null) {
                Bundle extras = intent.getExtras();
                if (extras != null) {
                    // Assumed broken until isEmpty() returns, because reading the extras can throw
                    // while unparcelling. A null activity, intent or extras returns false without
                    // finishing.
                    broken = true;
                    try {
                        // Unparcelling malformed extras throws here
                        extras.isEmpty();
                        broken = false;
                    } catch (Exception e) {
                    }
                }
            }
            if (broken) {
                try {
                    activity.finish();
                } catch (Exception e) {
                }
                // Returns true even if finish() itself threw.
                return true;
            }
        }
        return false;
    }

    /**
     * Retrieves the shared Listener2 instance, creating a SchemeFallbackHandler on first use.
     *
     * @return the shared Listener2 instance
     */
    public static synchronized Listener2 getFallbackListener() {
        // Synchronized so concurrent first calls create only one handler. The field is public, so
        // a value assigned elsewhere is returned as is.
        if (fallbackListener == null) {
            fallbackListener = new SchemeFallbackHandler();
        }
        return fallbackListener;
    }

    /**
     * Checks whether a specific bit at the given 1-based index is set in the value.
     *
     * @param value  the integer value to test
     * @param n      the 1-based bit index to test
     * @return true  if the specified bit is set
     */
    public static boolean isBitSet(int value, int n) {
        // n is 1-based. For value 5 (binary 101), n=3 tests 1<<2=4 and returns true. Java masks
        // the shift count to 5 bits, so n=33 tests bit 1 and n=0 tests the sign bit.
        return (value & (1 << (n - 1))) != 0;
    }

    /**
     * Checks whether the device is connected to a network.
     *
     * @return true if a network is currently connected or connecting
     */
    public static boolean isNetworkConnected() {
        NetworkInfo activeNetworkInfo = getActiveNetworkInfo();
        if (activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting()) {
            return true;
        }
        return false;
    }

    /**
     * Retrieves the currently active network connection info from the system's connectivity service.
     *
     * @return the active NetworkInfo, or null if unavailable
     */
    public static NetworkInfo getActiveNetworkInfo() {
        if (NovelSdk.getAppContext() == null) {
            return null;
        }
        ConnectivityManager connectivity = null;
        try {
            connectivity = (ConnectivityManager) NovelSdk.getAppContext().getSystemService(
                    Context.CONNECTIVITY_SERVICE);
        } catch (SecurityException e) {
        }
        if (connectivity == null) {
            return null;
        } else {
            // This can also be null when no network is active, which the network checks treat as
            // not connected.
            return connectivity.getActiveNetworkInfo();
        }
    }

    /**
     * Checks whether the device is connected to a WiFi network.
     *
     * @return true if connected to WiFi (TYPE_WIFI)
     */
    public static boolean isWifiConnected() {
        NetworkInfo activeNetwork = getActiveNetworkInfo();
        // Only TYPE_WIFI counts; any other active network type returns false.
        if (activeNetwork != null && activeNetwork.isAvailable() && activeNetwork.getType() == ConnectivityManager.TYPE_WIFI) {
            return true;
        }
        return false;
    }

    /**
     * Returns the cover layer color resource.
     *
     * @param context the Context used to resolve the color
     */
    public static int getCoverLayerColor(Context context) {
        return context.getResources().getColor(R.color.ui_cover_layer_color);
    }

    public static String md5Hex(byte[] key, boolean upper) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.reset();
            md.update(key);
            byte[] mess = md.digest();
            StringBuilder hexString = new StringBuilder();
            for (byte b : mess) {
                // Masking with 255 turns the signed byte into 0..255. For byte -1 this gives "ff";
                // without the mask toHexString would give "ffffffff".
                String str = Integer.toHexString(b & 255);
                if (upper) {
                    str = str.toUpperCase();
                }
                // Single digits are padded, so 0x0a becomes "0a" and the result is always 32 hex
                // characters.
                if (str.length() == 1) {
                    hexString.append("0");
                }
                hexString.append(str);
                hexString.append("");
            }
            return hexString.toString();
        } catch (NoSuchAlgorithmException e) {
            // Java platforms are required to provide MD5, so this is not expected in practice.
            throw new RuntimeException(e);
        }
    }

    public static Calendar doWithMonday() {
        Calendar cal = Calendar.getInstance();
        // Weeks are taken to start on Monday whatever the locale, so a Sunday belongs to the week
        // of the preceding Monday.
        cal.setFirstDayOfWeek(Calendar.MONDAY);
        cal.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return cal;
    }

    public static String getTimestampString() {
        // The pattern uses hyphens only, with no spaces or colons.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss", Locale.getDefault());
        return formatter.format(Calendar.getInstance().getTime());
    }

    /** This week's Monday 00:00:00 (the reading week's start). */
    public static Calendar getWeekStartCalendar() {
        return doWithMonday();
    }

    /** This week's Sunday 23:59:59 (the reading week's end). */
    public static Calendar getWeekEndCalendar() {
        Calendar cal = doWithMonday();
        cal.add(Calendar.DAY_OF_MONTH, 7);
        cal.add(Calendar.SECOND, -1);
        return cal;
    }

    public static String getWeekStartDateString() {
        return new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss", Locale.getDefault()).format(doWithMonday().getTime());
    }

    public static Calendar getLastWeekMonday() {
        Calendar cal = doWithMonday();
        // Adding days rolls across month and year boundaries, so the result is exactly seven days
        // before this week's Monday at 00:00:00.
        cal.add(Calendar.DAY_OF_MONTH, -7);
        return cal;
    }

    public static String getFeBaseUrl() {
        String baseUrl = "https://novel-fe.example";
        if (NovelSdk.debugMode) {
            PrefsManager.PrefsHolder holder = PrefsManager.PrefsHolder.getHolder("NOVEL_SP_READER");
            baseUrl = NovelUtils.isReleaseBuild() ? baseUrl : "http://novel-fe.example";
            SharedPreferences prefs = holder.preferences;
            if (prefs != null) {
                // In debug mode a stored preference overrides the host; when the preferences are
                // null the build-type default is kept.
                baseUrl = prefs.getString("key_debug_fe_connect_url", baseUrl);
            }
            NovelLog.logDebug("debug FEUrl : " + baseUrl);
        } else {
            baseUrl = NovelUtils.isReleaseBuild() ? baseUrl : "http://novel-fe.example";
            // In non-debug builds the "NOVEL_FE_HOST" setting (assets/novel_config.json, see
            // NovelServerConfig) overrides the built-in host.
            return ConfigStore.getOverride("NOVEL_FE_HOST", baseUrl);
        }
        return baseUrl;
    }

    public static String getBoxnovelUrl() {
        // The base must have no trailing slash, or the path gets a double slash.
        return String.format("%s/boxnovel", new Object[]{getFeBaseUrl()});
    }

    public static String getRecommendUrl() {
        return String.format("%s/boxnovel/recommend", new Object[]{getFeBaseUrl()});
    }

    /** Address of the book detail requests (the novel API; the caller adds "&type=detail"). */
    public static String getDetailUrl() {
        return getSearchBoxUrl();
    }

    /** Scheme and host of the novel server (the searchbox url without its path). */
    public static String getServerHost() {
        android.net.Uri uri = android.net.Uri.parse(getSearchBoxUrl());
        return uri.getScheme() + "://" + uri.getEncodedAuthority();
    }

    public static String getSearchBoxUrl() {
        String baseUrl = "https://novel-api.example";
        if (NovelSdk.debugMode) {
            PrefsManager.PrefsHolder holder = PrefsManager.PrefsHolder.getHolder("NOVEL_SP_READER");
            baseUrl = NovelUtils.isReleaseBuild() ? baseUrl : "http://novel-api.example";
            SharedPreferences prefs = holder.preferences;
            if (prefs != null) {
                baseUrl = prefs.getString("key_debug_server_connect_url", baseUrl);
            }
            NovelLog.logDebug("debug QAUrl : " + baseUrl);
        } else {
            baseUrl = NovelUtils.isReleaseBuild() ? baseUrl : "http://novel-api.example";
            // The "NOVEL_API_HOST" setting (assets/novel_config.json, see NovelServerConfig)
            // overrides the built-in host.
            baseUrl = ConfigStore.getOverride("NOVEL_API_HOST", baseUrl);
        }
        // The query string already holds "action=novel", so callers adding parameters must start
        // with "&".
        return String.format("%s/searchbox?action=novel", new Object[]{baseUrl});
    }

    public static void tintDrawable(Context context, Drawable drawable, int alpha) {
        if (context != null && drawable != null) {
            PorterDuff.Mode mode = PorterDuff.Mode.SRC_ATOP;
            int color = getCoverLayerColor(context);
            // Only alpha in 0..254 scales the color's own alpha. For a color alpha of 100 and
            // alpha 128, the result is 12800/255 = 50 with integer division. 255 and out-of-range
            // values leave the color unchanged.
            if (alpha >= 0 && alpha < 255) {
                int alpha2 = (alpha * Color.alpha(color)) / 255;
                color = Color.argb(alpha2, Color.red(color), Color.green(color), Color.blue(color));
            }
            // Drawables of this type never get setColorFilter. The "**" key path is first given a
            // CallbackFactory.DefaultCallback, then a ColorFilterCallback wrapping the computed
            // filter.
            if (drawable instanceof LottieDrawable) {
                LottieDrawable ad = (LottieDrawable) drawable;
                KeyPath keyPath = new KeyPath("**");
                ColorFilter filterKey = LottieProperty.COLOR_FILTER;
                ad.addValueCallback(keyPath, filterKey, new CallbackFactory.DefaultCallback());
                PorterDuffColorFilter filter = new PorterDuffColorFilter(color, mode);
                ad.addValueCallback(new KeyPath("**"), filterKey, new CallbackFactory.ColorFilterCallback(filter));
                return;
            }
            drawable.setColorFilter(color, mode);
        }
    }

    public static int getWeekdayIndex(Date d) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(d);
        int day = cal.get(Calendar.DAY_OF_WEEK);
        // DAY_OF_WEEK runs from Sunday=1 to Saturday=7. This remaps it so Monday=1 through
        // Saturday=6 and Sunday=7.
        if (day != 1) {
            return cal.get(Calendar.DAY_OF_WEEK) - 1;
        }
        return 7;
    }

    /** Base64 of the bytes without line breaks; urlSafe uses '-' and '_' instead of '+' and '/'. */
    public static String encodeToString(byte[] bytes, boolean urlSafe) {
        return android.util.Base64.encodeToString(bytes,
                android.util.Base64.NO_WRAP | (urlSafe ? android.util.Base64.URL_SAFE : 0));
    }

    public static boolean adEnabled;
    public static boolean externalNightMode;
    public static boolean loggedIn;
    public static boolean networkAvailable;
    public static boolean supported;
    public static boolean syncEnabled;
    public static boolean voiceActive;

    /** The novel API address; callers add "&type=..." (its query already holds "action=novel"). */
    public static String getBaseUrl() {
        return getSearchBoxUrl();
    }

    /** Now, as "yyyy-MM-dd-HH-mm-ss". */
    public static String getCurrentDateStr() {
        return getTimestampString();
    }

    /** The recommendation page of the novel web pages. */
    public static String getCurrentPath() {
        return getRecommendUrl();
    }

    /** Host of the novel web pages. */
    public static String getHostUrl() {
        return getFeBaseUrl();
    }

    /** The pay requests go to the novel API ("&type=buy" and the like are added by the caller). */
    public static String getPayBaseUrl() {
        return getSearchBoxUrl();
    }

    /**
     * Whether the shelf can reload now (ShelfRefreshTask): with the network up it reads its books and
     * syncs, else only its header is redrawn and the sync shown as failed (as the shelf's pull-to-refresh does).
     */
    public static boolean isActivityRunning() {
        return isNetworkAvailable();
    }

    public static boolean isAdEnabled() {
        return adEnabled;
    }

    public static boolean isExternalNightMode() {
        return externalNightMode;
    }

    /** Signed in: in this run (ReaderLoginActivity) or earlier (the kept novel account id). */
    public static boolean isLoggedIn() {
        return loggedIn || !android.text.TextUtils.isEmpty(app.novel.util.NovelUtils.getUserId());
    }

    /** Whether the device has a connected network (requests are not tried without one). */
    public static boolean isNetworkAvailable() {
        try {
            android.net.ConnectivityManager cm = (android.net.ConnectivityManager) app.novel.util.NovelUtils.getContext()
                    .getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
            android.net.NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
            networkAvailable = info != null && info.isConnected();
        } catch (RuntimeException e) {
            networkAvailable = true;
        }
        return networkAvailable;
    }

    /** A reward (watch an ad, get free listening) is offered only while ads are on. */
    public static boolean isRewardAllowed() {
        return !app.novel.util.NovelUtils.isAdTurnedOff();
    }

    public static boolean isSupported() {
        return supported;
    }

    public static boolean isSyncEnabled() {
        return syncEnabled;
    }

    public static boolean isVoiceActive() {
        return voiceActive;
    }

    public static void clearTranslucentCompat(Activity activity, PanelLayoutListener panelLayoutListener) {
    }

    public static void clearTranslucentV21(Activity activity, PanelLayoutListener panelLayoutListener) {
    }

    /** Day of the week, Monday = 1 .. Sunday = 7 (see getWeekdayIndex). */
    public static int getDayOfWeek(Date date) {
        return getWeekdayIndex(date);
    }

    public static void handleIntent(NovelSlideActivity novelSlideActivity, Intent intent) {
    }

    /** Opens a URI: the app's own scheme is dispatched, anything else is viewed by the app that takes it. */
    public static void openUri(Activity activity, Uri uri) {
        if (uri == null) {
            return;
        }
        if (app.scheme.dispatch.util.AsyncTasks.isCustomScheme(uri)) {
            dispatchUri(activity, uri, "inside", null);
        } else {
            app.scheme.launch.activity.util.ActivityStarter.startActivitySafely(activity, new Intent(Intent.ACTION_VIEW, uri), false);
        }
    }

    /** Dispatches an app scheme URI (source "inside" / "outside"). */
    public static boolean openUri(Context context, Uri uri, String source) {
        return dispatchUri(context, uri, source, null);
    }

    public static boolean openUri(Context context, Uri uri, String source, app.scheme.dispatch.EventSink sink) {
        return dispatchUri(context, uri, source, sink);
    }


    public static void registerSlidingListener(Activity activity, SlidingPanelListener slidingPanelListener) {
    }

    public static String sign(byte[] bytes, boolean flag) {
        return null;
    }

    /** Opens a page from an activity (a failure shows the "not found" toast). */
    public static void startActivity(Activity activity, Intent intent) {
        launchActivity(activity, intent, false, true);
    }

    /** Opens a page from any context (a new task when it is not an activity). */
    public static void startActivity(Context context, Intent intent) {
        launchActivity(context, intent, false, true);
    }

    public static void startActivity(Object obj, Intent intent) {
        if (obj instanceof Context) {
            launchActivity((Context) obj, intent, false, true);
        }
    }

    public static void startActivitySafely(Context context, Intent intent) {
    }

    /**
     * Hands a prepaid order to the host cashier. A paid order reaches onPaid with the order id;
     * anything else reaches onError with the cashier's message ("unpaid" ...).
     */
    public static void startPay(PrepayParams order, String orderId, ResultCallback onPaid, ResultCallback onError) {
        if (order == null) {
            if (onError != null) {
                onError.accept("no order");
            }
            return;
        }
        String id = !TextUtils.isEmpty(order.tpOrderId) ? order.tpOrderId : orderId;
        com.baidu.wallet.PolymerCashier.pay(id, order.totalAmount, (status, paidOrderId, message) -> {
            NovelLog.logWithTag("NovelWalletManagerWrapper", "pay result: " + status + " " + message);
            if (status == com.baidu.wallet.PolymerCashier.STATUS_PAID) {
                if (onPaid != null) {
                    onPaid.accept(paidOrderId);
                }
            } else if (onError != null) {
                onError.accept(message);
            }
        });
    }

    public boolean toHex(byte[] bytes, boolean flag) {
        return false;
    }

    public static Object serverHost;

    public static Object searchBoxUrl;

    public static boolean resolveValue(int value, int value1) {
        return false;
    }

    /** Orders a bean product (id, text, price, origin); the answer goes to onAnswer, a failure to onFailure. */
    public static void submitRating(String chapterId, String chapterUrl, Float rating, String comment,
                                    RatingResponseCallback onAnswer, StringResultCallback onFailure) {
        novel.pay.preview.ChargeTask task = new novel.pay.preview.ChargeTask(chapterId, chapterUrl, rating, comment);
        if (onAnswer != null) {
            onAnswer.failure = onFailure;
        }
        task.listener = onAnswer;
        task.executeAsync();
    }


}

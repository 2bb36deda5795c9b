/*
 * Lazily creates one shared helper that prepares WebView support. initWebkit creates the
 * CookieSyncManager, sets the ready flag, writes the CUID cookie and, in debug builds, posts a
 * main-thread task that enables web contents debugging. setCuidCookie does nothing before the
 * ready flag is set or after its own done flag is set, and both flags are volatile so writes from
 * one thread are seen by others.
 */
package app.webkit.init;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.CookieSyncManager;

import com.baidu.util.Base64Encoder;

import java.util.ArrayList;

import app.license.EncourageVideoData;
import app.license.Flags;
import app.license.Marker;
import bridge.impl.AppContextHolder;
import app.ubc.sdk.union.context.SdkRegistry;
import app.ubc.sdk.union.context.UnionSdkConfig;
import app.config.ConfigStore;
import app.sdk.core.web.bridge.FeatureFlags;
import app.novel.ad.webview.impl.utils.WebViewUtils;
import app.encoding.util.Utils;

/**
 * WebKit 初始化辅助类
 *
 * 使用方式：
 * - 同步初始化：BlinkInitHelper.getInstance(context).initWebkit()
 */
public final class BlinkInitHelper {

    /** WebKit 是否已就绪 */
    public volatile boolean webkitReady = false;

    /** 调试开关 */
    public static final boolean DEBUG = FeatureFlags.debug;

    /** 单例实例 */
    public static volatile BlinkInitHelper instance = null;

    /** 日志标签 */
    public String logTag;

    /** Cookie 是否已设置 */
    public volatile boolean cookieSet = false;

    /** 应用上下文 */
    public Context mContext;

    /**
     * Only the application context is kept, so the shared instance does not hold on to whatever
     * context the first caller passed.
     */
    public BlinkInitHelper(Context context) {
        new ArrayList<>();
        this.mContext =
        context.getApplicationContext();
    }

    /**
     * 获取单例实例
     *
     * @param context 上下文
     * @return BlinkInitHelper 实例
     */
    public static synchronized BlinkInitHelper getInstance(Context context) {
        // The context argument is used only when the instance is first built; later callers get
        // the same helper whatever context they pass.
        if (instance == null) {
            instance = new BlinkInitHelper(context);
        }
        return instance;
    }

    /**
     * 同步初始化 WebKit
     */
    public void initWebkit() {
        if (DEBUG) {
            Log.d("BlinkInitHelper", logTag + "sync initBWebkit start. thread-name: " + Thread.currentThread().getName());
        }

        // 1. 创建 CookieSyncManager
        CookieSyncManager.createInstance(mContext);

        // 2. 标记 WebKit 已就绪（setCuidCookie 只在就绪后写入）
        webkitReady = true;

        // 3. 设置 CUID Cookie
        setCuidCookie();

        // 4. 启用 Web 内容调试（Debug 模式）
        if (DEBUG) {
            // The handler targets the main looper, so debugging is enabled asynchronously after
            // initWebkit returns, whichever thread called it.
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new WebDebugEnabler(this));
        }

        if (DEBUG) {
            Log.d("BlinkInitHelper", logTag + "sync initBWebkit end. thread-name: " + Thread.currentThread().getName());
        }
    }

    /**
     * 设置 CUID Cookie
     *
     * 仅在 WebKit 已就绪且尚未成功设置时执行
     */
    public void setCuidCookie() {
        if (cookieSet) {
            return;
        }
        if (!webkitReady) {
            return;
        }

        EncourageVideoData cuidInstance = EncourageVideoData.getInstance();
        String cuid = cuidInstance.getCuid();

        new Flags();

        unionsdk.host.core.bridge.UnionHostContext unionConfig = SdkRegistry.getUnionConfig();
        boolean isSecure = false;
        // The cookie write is skipped when the mode is 0, because flagKey becomes "1", or when
        // Utils.encodeInt returns "1"; any other result leaves isSecure false and the cookie is
        // written.
        int encodeMode = Base64Encoder.NCJhUlĀNCJhUlܹĀ();
        String flagKey;
        if (encodeMode == 0) {
            flagKey = "1";
        } else {
            flagKey = Utils.encodeInt(encodeMode, "");
        }
        if (TextUtils.equals(flagKey, "1")) {
            isSecure = true;
        }

        if (!isSecure) {
            // 写入CUID (Baidu域)
            String encodedCuid = AppContextHolder.encodeValue(EncourageVideoData.getInstance().getCuid());
            String cuidUrl = ConfigStore.getConfig("COOKIE_URL", ".baidu.com");
            // max-age is in seconds, so 31449600 gives the cookie a lifetime of 364 days.
            String dropReadOnly = "BAIDUCUID=" + encodedCuid
                + ";domain=" + cuidUrl
                + ";path=/;max-age=31449600;";
            ((UnionSdkConfig) unionConfig).setCookie("www.baidu.com", dropReadOnly, true);
            WebViewUtils.flushCookies();
        }

        // The done flag depends only on the cuid read at the start: a null or empty cuid leaves it
        // false so the next call retries, while a non-empty one stops further calls even when the
        // write was skipped.
        if (cuid != null && !TextUtils.isEmpty(cuid)) {
            cookieSet = true;
        }

        if (DEBUG) {
            Log.i("BlinkInitHelper", "WarmConfirm is agreed ,setCuidCookie");
        }
    }

    public String preferenceEnabled;


}

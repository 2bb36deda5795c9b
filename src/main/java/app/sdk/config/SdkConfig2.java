/*
 * Supplies the SDK's runtime settings and shared helpers: the app id, the OAID, the
 * disabled-section flag, the API and static base URLs, the debug flag, the host app's version
 * name, the HTTP client, the main-thread handler and a thread pool. The constructor saves the app
 * id to the default SharedPreferences. The app id, OAID and disable-section getters refill an
 * empty field from those preferences. They read the preferences through ApiClient.instance's
 * application, so they depend on that instance being an SdkConfig2.
 */
package app.sdk.config;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.obrevel.sdk.ObrevelSdkManager;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.task.AppUtils2;
import okhttp3.OkHttpClient;

/**
 * 统一SDK配置实现
 * 实现ConfigProvider接口，返回SDK运行时所需的配置和依赖
 * appId、OAID等为空时从SharedPreferences读取并缓存
 */
public class SdkConfig2 implements ConfigProvider {

    /**
     * Static, so every SdkConfig2 shares this one handler, which is bound to the main looper when
     * the class loads.
     */
    public static Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * A cached pool starts new threads on demand and reuses idle ones; it is also shared across
     * all instances.
     */
    public static ExecutorService executor = Executors.newCachedThreadPool();

    public String oaid;
    public int disableSection;
    public String cachedValue;
    public Application application;
    public String appId;

    public SdkConfig2(Application application,String appId) {
        this.application = application;
        this.appId = appId;
        // apply() writes asynchronously, so a read from another process right after construction
        // may not see the value yet.
        PreferenceManager.getDefaultSharedPreferences(application)
                .edit()
                .putString("obrevel_sdk_appId", appId)
                .apply();
    }



    public String getAppId() {
        if(AppUtils2.isEmpty(this.appId)){
            // This reads through the application held by ApiClient.instance, not this object's
            // own field, so that instance must be an SdkConfig2. It yields null if nothing was
            // ever stored.
            this.appId = PreferenceManager.getDefaultSharedPreferences(((SdkConfig2) ApiClient.instance).application).getString("obrevel_sdk_appId", null);
        }
        return appId;
    }

    public ExecutorService getExecutor() {
        return executor;
    }


    /**
     * 获取API基地址
     */
    public String getApiBaseUrl() {
        if(ObrevelSdkManager.debug){
            return "http://api.dev.sdkhost.example/";
        }
        // Order of choice: the debug flag wins, then a configured ApiClient base URL, and only
        // then the fixed default host.
        return ApiClient.hasConfig() ? ApiClient.getConfig().getBaseUrl() : "http://api.apihost.example/";
    }

    /**
     * 获取HTTP客户端
     */
    public OkHttpClient getHttpClient() {
        return ApiClient.getHttpClient();
    }


    public Handler getMainHandler() {
        return mainHandler;
    }

    /**
     * 获取OAID
     */
    public String getOaid() {
        if(AppUtils2.isEmpty(this.oaid)){
            // Nothing shown here writes this key, so the OAID comes only from whatever stored it
            // earlier; an empty or missing value is re-read on every call.
            this.oaid = PreferenceManager.getDefaultSharedPreferences(((SdkConfig2) ApiClient.instance).application).getString("obrevel_sdk_oaid", null);
        }
        return oaid;
    }

    public int getDisableSection() {
        // Zero is treated as "not loaded", so a stored value of 0 makes every call read the
        // preferences again.
        if(this.disableSection == 0){
            this.disableSection = PreferenceManager.getDefaultSharedPreferences(((SdkConfig2) ApiClient.instance).application).getInt("obrevel_sdk_disable_section", 0);
        }
        return disableSection;
    }

    public String getStaticUrl(){
        return  ObrevelSdkManager.debug?"http://dev.sdkhost.example/":"http://static.sdkhost.example/";
    }

    public boolean isDebug(){
        return ObrevelSdkManager.debug;
    }

    /** The host app's version name, sent with the device params. */
    public String getVersionName() {
        try {
            // Any failure, such as the package lookup throwing, yields an empty string rather than
            // null.
            return application.getPackageManager().getPackageInfo(application.getPackageName(), 0).versionName;
        } catch (Exception e) {
            return "";
        }
    }

    public String getEmptyValue() {
        return "";
    }
}

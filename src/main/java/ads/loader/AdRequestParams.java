/*
 * Stores the chosen ad mediation platform in shared static state and starts that platform's SDK.
 * The ad wrappers in this package read the platform back through getPlatform when they are
 * constructed, so initPlatform should run before any of them is created.
 */
package ads.loader;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.hz.ad.sdk.AdManager;
import com.hz.ad.sdk.R;
import com.hz.ad.sdk.adapter.base.AdInitializer;
import com.hz.ad.sdk.gromore.GromoreInitCallback;
import com.hz.ad.sdk.topon.TopOnSdkInit;
import com.hz.sdk.core.CoreSdk;
import com.meltara.speech.voicereadsdk.bean.VoiceConfig;
import com.meltara.speech.voicereadsdk.entrance.SpeechVoiceSdk;

public class AdRequestParams {
    public static final String GRO_MORE_PLATFORM = "MEDIA_GRO_MORE";

    public static final String TOP_ON_PLATFORM = "MEDIA_TOP_ON";

    private static String platform;

    // Falls back to TopOn when no platform has been set
    public static String getPlatform() {
        if (platform == null) {
            platform = TOP_ON_PLATFORM;
        }
        return platform;
    }

    public static void initPlatform(Application application, String mediaType, String appId, String adAdapterClass) {
        // The field is set before the platform check, so an unrecognized mediaType is still stored
        // and later returned by getPlatform, even though no SDK is initialized for it.
        platform = mediaType;
        AdInitializer initializer = null;

        if (TextUtils.equals(mediaType, GRO_MORE_PLATFORM)) {
            initializer = new GromoreInitCallback();
        } else if (TextUtils.equals(platform, TOP_ON_PLATFORM)) {
            initializer = new TopOnSdkInit();
        }

        if (initializer == null) {
            return;
        }

        initializer.init(application, appId, adAdapterClass);

        // AdManager is initialized only after the platform initializer has run, and it is skipped
        // by the early return when mediaType matches neither platform.
        AdManager.getInstance().init(application, platform);
    }

    public static String getVersion() {
        Context context = CoreSdk.getContext();
        String version = "";
        // Returns the ad_verion_name string resource, or an empty string when that resource is
        // empty.
        if (!TextUtils.isEmpty(context.getString(R.string.ad_verion_name))) {
            version = CoreSdk.getContext().getString(R.string.ad_verion_name);
        }
        return version;
    }

    public static void initVoiceSdk(Application application, String appId, String appKey) {
        // Toasts are enabled and debug mode is disabled, and the appKey is passed as the voice
        // SDK's app secret.
        VoiceConfig voiceConfig = new VoiceConfig.Builder().appId(appId).appSecret(appKey).showToast(true).debug(false).build();
        SpeechVoiceSdk.init(application, voiceConfig);
    }

    public static void initGroMore(Application application, String appId, String appAdapterClass) {
        initPlatform(application, GRO_MORE_PLATFORM, appId, appAdapterClass);
    }

}

/*
 * Static helpers for the TTS feature: deciding whether the current screen may host TTS,
 * reconciling global TTS support with the last value stored in the NOVEL_SP_GLOBAL_TTS
 * preferences, deciding whether to show the mobile network reminder, and reading typed intent
 * extras. The support and reminder checks share that preference file, reading through
 * PrefsManager's sharedPreferences and writing through its putBoolean. Three trailing helpers
 * ignore their arguments and return fixed values.
 */
package app.novel.tts;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.baidu.searchbox.discovery.novel.DiscoveryNovelCommentActivity;
import com.baidu.searchbox.discovery.novel.DiscoveryNovelDetailActivity;
import com.baidu.searchbox.discovery.novel.DiscoveryNovelPersonalActivity;
import com.baidu.searchbox.discovery.novel.DiscoveryNovelSearchResultActivity;
import com.baidu.searchbox.discovery.novel.DiscoveryNovelSecondActivity;
import com.baidu.searchbox.discovery.novel.DiscoveryNovelSpecialActivity;
import com.baidu.searchbox.discovery.novel.DiscoveryNovelWebCommentActivity;
import com.baidu.searchbox.discovery.novel.DiscoveryNovelWriteCommentActivity;
import com.baidu.searchbox.discovery.novel.DiscoveryThirdNovelDetailActivity;
import com.baidu.searchbox.discovery.novel.NovelHomeActivity;
import com.baidu.searchbox.discovery.novel.NovelInputUserNameActivity;
import com.baidu.searchbox.discovery.novel.guide.NovelFloatGuideActivity;
import com.baidu.searchbox.discovery.novel.shelf.NovelShelfEditActivity;
import com.baidu.searchbox.discovery.novel.shelfgroup.NovelShelfGroupActivity;
import com.baidu.searchbox.novel.view.activity.NovelVoicePlayerActivity;
import com.baidu.searchbox.story.NovelPayActivity;
import com.baidu.searchbox.story.ReaderPluginInvokeShareMenuActivity;
import com.baidu.searchbox.story.ReaderSettingsActivity;
import com.baidu.searchbox.story.ReaderStartActivity;

import bridge.impl.AppContextHolder;
import app.novel.ad.view.tracking.event.TopActivityHolder;
import app.novel.util.NovelUtils;
import app.novel.utils.NovelActivityUtils;
import app.reader.chapter.ReaderManager;
import app.tts.config.PrefsManager;
import reader.playback.ReaderEventHub;

public abstract class NovelTtsUtils {
    /**
     * Returns true at once when NovelUtils.isFbReader holds. Otherwise it returns true if the
     * current activity is the lite reader, matched by its class-name string, or if the top
     * activity is one of the listed reader and novel screens.
     */
    public static boolean isTtsAllowedPage() {
        Activity activity = TopActivityHolder.getTopActivity();

        if (NovelUtils.isFbReader()) {
            return true;
        }

        boolean fbReader = false;
        // A null current activity makes getClass throw, which is caught here, leaving fbReader
        // false.
        try {
            if ("com.baidu.searchbox.reader.litereader.view.LiteReaderActivity".equals(AppContextHolder.getCurrentActivity()
                    .getClass().getName())) {
                fbReader = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The two checks use different sources: the class-name test reads AppContextHolder, while
        // the instanceof tests read TopActivityHolder. A null top activity fails every instanceof
        // test.
        return fbReader
                || activity instanceof ReaderPluginInvokeShareMenuActivity
                || activity instanceof NovelShelfEditActivity
                || activity instanceof NovelHomeActivity
                || activity instanceof NovelPayActivity
                || activity instanceof DiscoveryThirdNovelDetailActivity
                || activity instanceof DiscoveryNovelCommentActivity
                || activity instanceof DiscoveryNovelWebCommentActivity
                || activity instanceof DiscoveryNovelWriteCommentActivity
                || activity instanceof NovelInputUserNameActivity
                || activity instanceof ReaderStartActivity
                || activity instanceof ReaderSettingsActivity
                || activity instanceof DiscoveryNovelSecondActivity
                || activity instanceof DiscoveryNovelPersonalActivity
                || activity instanceof DiscoveryNovelSearchResultActivity
                || activity instanceof DiscoveryNovelSpecialActivity
                || activity instanceof DiscoveryNovelDetailActivity
                || activity instanceof NovelFloatGuideActivity
                || activity instanceof NovelShelfGroupActivity
                || activity instanceof NovelVoicePlayerActivity;
    }

    /**
     * Compares current support with the stored value, and only on a change persists the new value
     * and shows the guide, which then receives the callback. For example, stored false and now
     * true stores true and shows the guide; a second call with both true just reports true.
     */
    public static void checkGlobalTtsSupport(
            final Callback2<Boolean> callback,
            final boolean forceShow) {
        boolean curTimeSupportGlobalTts = ReaderManager.getInstance().isGlobalTtsSupported();
        SharedPreferences preferences = PrefsManager.getPreferences("NOVEL_SP_GLOBAL_TTS").sharedPreferences;
        // Missing preferences count as false, so a first check with support on goes down the guide
        // path.
        boolean lastTimeSupportGlobalTts = preferences != null
                ? preferences.getBoolean("key_last_time_support_global_tts", false) : false;

        if (curTimeSupportGlobalTts != lastTimeSupportGlobalTts) {
            PrefsManager.getPreferences("NOVEL_SP_GLOBAL_TTS")
                    .putBoolean("key_last_time_support_global_tts", curTimeSupportGlobalTts);
            TtsGuideDialogs.showGlobalTtsGuide(curTimeSupportGlobalTts, callback, forceShow);
        } else {
            // Unchanged support reports the current value without any dialog; the callback may be
            // null.
            if (callback != null) {
                callback.onResult(curTimeSupportGlobalTts);
            }
        }
    }

    /**
     * Returns false while voice playback is active. Otherwise it returns true once the stored
     * no-more-remind time lies before now; a missing time reads as 0, so reminding is the default.
     */
    public static boolean checkMobileNetworkRemind() {
        if (NovelActivityUtils.isVoiceActive()) {
            return false;
        }
        long now = System.currentTimeMillis();
        SharedPreferences preferences = PrefsManager.getPreferences("NOVEL_SP_GLOBAL_TTS").sharedPreferences;
        // Remind again only once the stored "no more remind" time has passed.
        boolean tip = (preferences != null
                ? preferences.getLong("key_mobile_network_no_more_remind_time", 0L) : 0L) < now;
        // When the reminder is suppressed, the stored default tone quality, false if unset, is
        // pushed to ReaderEventHub instead.
        if (!tip) {
            SharedPreferences tonePreferences = PrefsManager.getPreferences("NOVEL_SP_GLOBAL_TTS").sharedPreferences;
            boolean defaultToneQuality = tonePreferences != null
                    ? tonePreferences.getBoolean("key_mobile_network_default_tone_quality", false) : false;
            ReaderEventHub.getInstance().setSynthesizerDataChanged(defaultToneQuality);
        }
        return tip;
    }

    /**
     * Returns the extra, or defaultValue for a null intent, null extras, a missing or null value,
     * or any exception. The cast is unchecked, so a wrong type fails where the caller uses the
     * result, not here.
     */
    @SuppressWarnings("unchecked")
    public static <T> T getIntentExtra(Intent intent, String extraName, T defaultValue) {
        try {
            if (null == intent) {
                return defaultValue;
            } else {
                Bundle extras = intent.getExtras();
                if (null == extras) {
                    return defaultValue;
                }
                T result = (T) extras.get(extraName);
                if (null == result) {
                    return defaultValue;
                }
                return result;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return defaultValue;
    }

    /**
     * Ignores its arguments and returns null.
     */
    public static Bundle getBundleExtra(Intent intent, String text, Object obj) {
        return null;
    }

    /**
     * Ignores its arguments and returns 0.
     */
    public static int parseIntExtra(Intent intent, String text, int value) {
        return 0;
    }

    /**
     * Returns false unconditionally.
     */
    public static boolean shouldNotifyNetwork() {
        return false;
    }
}

/*
 * Stores what the user chose in the mobile-network text-to-speech popup. Finishing or ticking the
 * option records a "do not remind" time. Error and loading each save the settings, with high
 * quality true and false respectively. Dismissing hands null to the caller's callback.
 */
package app.reader.tts;

import app.novel.tts.Callback2;
import reader.playback.ReaderEventHub;
import app.core.novel.reader.engine.chapter.popup.PopupResultListener;
import app.storage.prefs.Prefs;

public class MobileNetworkTtsSetting implements PopupResultListener {
    public final Callback2<Object> callback;
    /**
     * Zero means no suppression; otherwise the wall-clock millisecond time of the choice.
     */
    public long noRemindTime = 0;

    public MobileNetworkTtsSetting(Callback2<Object> callback) {
        this.callback = callback;
    }

    @Override
    public void onFinish(boolean success) {
        noRemindTime = success ? System.currentTimeMillis() : 0;
    }

    @Override
    public void onError() {
        saveSetting(true);
    }

    @Override
    public void onLoading() {
        saveSetting(false);
    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onDismiss() {
        if (callback != null) {
            callback.onResult(null);
        }
    }

    /**
     * Writes whatever noRemindTime holds at that moment, so it must be set before this runs.
     */
    public final void saveSetting(boolean quality) {
        // The event hub is told about the change before the values are saved to preferences.
        ReaderEventHub.getInstance().setSynthesizerDataChanged(quality);
        Prefs.getPreferences("NOVEL_SP_GLOBAL_TTS").edit()
                .putLong("key_mobile_network_no_more_remind_time", noRemindTime)
                .putBoolean("key_mobile_network_default_tone_quality", quality).apply();
    }


    @Override
    public void onOptionSelected(Object tag) {
        // The tag must be a Boolean: null fails on unboxing, and any other type fails the cast.
        boolean check = ((Boolean) tag);
        noRemindTime = check ? System.currentTimeMillis() : 0;
    }
}

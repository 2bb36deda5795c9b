/*
 * Holds a weakly referenced activity and a reward info object for the TTS popup. Its only method
 * reports the popup's show events.
 */
package app.reader.tts.ui.bookshelf.stats;

import android.app.Activity;

import app.reader.tts.ui.bookshelf.event.EventTracker;
import app.model.data.LegalRewardInfo;

import java.lang.ref.WeakReference;

public class BackgroundColorUpdater {
    public WeakReference<Activity> activity;
    public LegalRewardInfo listener;

    public BackgroundColorUpdater(Activity activity, LegalRewardInfo listener) {
        // The weak reference lets the activity be garbage-collected while this object is still
        // alive.
        this.activity = new WeakReference<>(activity);
        this.listener = listener;
    }

    public void reportTtsPopup() {
        // Each call sends two show events: one for the popup and an ad event tagged "encourage".
        EventTracker.reportPopup("novel", "show", "tts_popup", null, null, null, null, null);
        EventTracker.reportAction("novel", "show", "afd", "1429", "tts_free", null,
                "encourage");
    }
}

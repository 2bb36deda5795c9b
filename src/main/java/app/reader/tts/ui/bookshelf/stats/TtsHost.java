package app.reader.tts.ui.bookshelf.stats;

import android.app.Activity;

import java.lang.ref.WeakReference;

import app.model.data.LegalRewardInfo;

/**
 * The listening screen a TTS reward popup belongs to: the activity (closed when the popup's choice leaves
 * it) and the reward offer shown.
 */
public class TtsHost {

    public WeakReference<Activity> activityRef;
    public LegalRewardInfo listener;
    public boolean bound;

    /** The popup was bound to this host. */
    public void notifyBound() {
        bound = true;
    }
}

package app.common.prefs;

import android.util.Log;

import app.tts.dialog.TtsMenuActions;

/** The voice player's pay popup shown now (dismissed again once a purchase went through). */
public final class PrefsWrapper {
    private static final String TAG = "TtsPayPopup";

    public static TtsMenuActions currentPopup;

    private PrefsWrapper() {
    }

    /**
     * Hands a player message (1000 multi-role guide, 1001 free-entry guide, 1002 pay popup, 1003
     * mobile-network reminder) to the open voice player screen; dropped when none is open.
     */
    public static void notifyEvent(int type, android.content.Intent data) {
        app.reader.tts.TtsMenuPresenter presenter = app.reader.tts.TtsMenuPresenter.active;
        if (presenter == null) {
            Log.w(TAG, "player message " + type + " without a player screen");
            return;
        }
        presenter.postMessage(type, data);
    }

    /** A pay popup was asked for while no player screen is open. */
    public static void reportMissingHost() {
        Log.w(TAG, "pay popup requested without a player screen");
    }
}

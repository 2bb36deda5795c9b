/*
 * Stops read-aloud when audio focus is lost, whether briefly or for good, but only while
 * ReaderState reports playing; it then gives up focus through the shared AudioFocusState and
 * clears that state so the release happens just once.
 */
package app.reader.chapter;

import android.media.AudioManager;

/**
 * 音频焦点监听器
 */
public class AudioFocusListener implements AudioManager.OnAudioFocusChangeListener {

    public final AudioFocusState focusState;

    public AudioFocusListener(AudioFocusState state, AudioOwner owner) {
        this.focusState = state;
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        ReaderState currentState = ReaderState.getInstance();
        if (!currentState.isPlaying()) {
            return;
        }

        // Ducking losses and focus gains fall through and are ignored.
        if (focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT
                || focusChange == AudioManager.AUDIOFOCUS_LOSS) {
            if (ReaderState.getInstance().isPlaying()) {
                ReaderManager.getInstance().stopAndNotify();
                if (focusState.audioManager != null && focusState.focusListener != null) {
                    focusState.audioManager.abandonAudioFocus(focusState.focusListener);
                    // Nulled after abandoning, so a later loss skips the abandon call.
                    focusState.audioManager = null;
                    focusState.focusListener = null;
                }
                focusState.focusGranted = false;
            }
        }
    }
}

/*
 * Shared focus record: the manager and listener to abandon, plus the grant flag.
 */
package app.reader.chapter;

import android.media.AudioManager;

/**
 * 音频焦点状态管理类
 */
public class AudioFocusState {
    public AudioManager audioManager;
    public AudioFocusListener focusListener;
    public boolean focusGranted;
}

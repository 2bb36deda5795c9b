/*
 * Forwards engine events to an optional speed-result callback with the same mapping as
 * CallbackForwarder: success calls onSuccess, and every other code is passed to onProgress as a
 * small status number.
 */
package app.reader.tts.callback.ReaderTtsHolder;

import org.geometerplus.fbreader.fbreader.tts.repository.impl.VoiceBookRepositoryImpl;

import app.cache2.EventListener2;
import app.reader.tts.callback.SpeedResultCallback;

public class TtsCallback implements EventListener2 {

    public final SpeedResultCallback speedCallback;

    public TtsCallback(VoiceBookRepositoryImpl voiceApi, SpeedResultCallback cbk) {

        speedCallback = cbk;
    }

    @Override
    public void onEvent(int result, Object... params) {
        final int SUCCESS = 0;
        final int DOWNLOADING = 6;
        final int NEED_DOWNLOAD_SDK = 5;
        if (result == SUCCESS) {
            if (speedCallback != null) {
                speedCallback.onSuccess();
            }
        } else {
            // With no callback, every event is dropped; for example, DOWNLOADING (6) gives
            // onProgress(1), NEED_DOWNLOAD_SDK (5) gives 2, and an unlisted code such as 3 gives
            // 0.
            if (speedCallback != null) {
                int i = 0;
                if (result == DOWNLOADING) {
                    i = 1;
                } else if (result == NEED_DOWNLOAD_SDK) {
                    i = 2;
                }
                speedCallback.onProgress(i);
            }
        }
    }
}

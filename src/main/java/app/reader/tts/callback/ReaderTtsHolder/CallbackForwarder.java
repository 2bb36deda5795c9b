/*
 * Turns engine event codes into speed-result calls: code 0 calls onSuccess, and any other code
 * calls onProgress with 1 for code 6, 2 for code 5 and 0 for any other code.
 */
package app.reader.tts.callback.ReaderTtsHolder;

import org.geometerplus.fbreader.fbreader.tts.repository.impl.VoiceBookRepositoryImpl;

import app.cache2.EventListener2;
import app.reader.tts.callback.SpeedResultCallback;

public class CallbackForwarder implements EventListener2 {

    public final SpeedResultCallback speedCallback;

    /**
     * voiceApi is not kept; only the callback is stored, and it may be null.
     */
    public CallbackForwarder(VoiceBookRepositoryImpl voiceApi, SpeedResultCallback cbk) {
        speedCallback = cbk;
    }

    @Override
    public void onEvent(int result, Object... params) {
        final int SUCCESS = 0;
        if (result == SUCCESS) {
            if (speedCallback != null) {
                speedCallback.onSuccess();
            }
        } else {
            if (speedCallback != null) {
                int i = 0;
                if (result == 6) {
                    i = 1;
                } else if (result == 5) {
                    i = 2;
                }
                speedCallback.onProgress(i);
            }
        }
    }
}

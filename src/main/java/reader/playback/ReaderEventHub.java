/*
 * Lazily created singleton that delivers reader messages by storing each data string as a
 * preference under its message id.
 */
package reader.playback;

import app.encoding.util.Utils;

/**
 * 阅读消息中心
 *
 */
public class ReaderEventHub {

    public static ReaderEventHub instance;

    public static ReaderEventHub getInstance() {
        if (instance == null) {
            // Second null check inside the lock stops two racing threads from each creating an
            // instance.
            synchronized (ReaderEventHub.class) {
                if (instance == null) {
                    instance = new ReaderEventHub();
                }
            }
        }
        return instance;
    }

    public final void sendMessage(String msgId, String msgData) {
        Utils.putPreference(msgId, msgData);
    }

    public void setSynthesizerDataChanged(boolean changed) {
        sendMessage("READER_MSG_CHANGE_SYNTHESIZER_DATA", String.valueOf(changed));
    }
}

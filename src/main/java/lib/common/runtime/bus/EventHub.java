package lib.common.runtime.bus;

import app.lifecycle.AbstractBase;
import app.image.cache2.CallbackAdapter;
import app.novel.tts.playback.TtsPlaybackController;
import lib.common.runtime.bus.EventHub;
public class EventHub {

    public static EventHub instance;

    public static EventHub getInstance() {
        return instance;
    }

    public void register(TtsPlaybackController ttsPlaybackController, Class<AbstractBase> type, CallbackAdapter callbackAdapter) {
    }
}

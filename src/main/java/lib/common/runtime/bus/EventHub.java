package lib.common.runtime.bus;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.image.cache2.CallbackAdapter;
import app.lifecycle.AbstractBase;
import app.novel.tts.playback.TtsPlaybackController;

/**
 * The reader's event hub: a subscriber registers a callback for a type of event; an event posted is handed to the
 * callbacks registered for its type (or a super type), in the order they registered.
 */
public class EventHub {

    public static EventHub instance;

    private final Map<Class<?>, List<CallbackAdapter>> callbacks = new LinkedHashMap<>();

    public static synchronized EventHub getInstance() {
        if (instance == null) {
            instance = new EventHub();
        }
        return instance;
    }

    /** The TTS player's controller listens for the reader's events of type (a callback once per registration). */
    public synchronized void register(TtsPlaybackController ttsPlaybackController, Class<AbstractBase> type,
            CallbackAdapter callbackAdapter) {
        List<CallbackAdapter> list = callbacks.get(type);
        if (list == null) {
            list = new ArrayList<>();
            callbacks.put(type, list);
        }
        if (!list.contains(callbackAdapter)) {
            list.add(callbackAdapter);
        }
    }

    /** Hands event to the callbacks registered for its type. */
    public void post(Object event) {
        List<CallbackAdapter> targets = new ArrayList<>();
        synchronized (this) {
            for (Map.Entry<Class<?>, List<CallbackAdapter>> e : callbacks.entrySet()) {
                if (e.getKey().isInstance(event)) {
                    targets.addAll(e.getValue());
                }
            }
        }
        for (CallbackAdapter callback : targets) {
            callback.accept(event);
        }
    }
}

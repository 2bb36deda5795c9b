/*
 * Single enum instance holding one shared, publicly writable voice event listener.
 */
package app.reader.callback;

public enum ListenerRegistry {

    sInstance;

    public VoiceEventListener voiceEventListener;
}

package app.image.cache2;

import app.core.image.dispatch.Callback;

import app.lifecycle.AbstractBase;
import app.novel.tts.playback.ReaderHubRef;

public final class CallbackAdapter implements Callback {

    /**
     * This holds the ReaderHubRef passed in, but accept never reads it.
     */
    public final ReaderHubRef delegate;

    public CallbackAdapter(ReaderHubRef readerHub) {
        this.delegate = readerHub;
    }

    /** A reader event for the TTS playback controller (the hub delivers it through onDelivered). */
    public void accept(Object any) {
        onDelivered(any);
    }
}

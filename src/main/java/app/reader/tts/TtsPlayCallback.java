/*
 * Resumes voice playback through ReaderManager whenever a result arrives, ignoring the data.
 */
package app.reader.tts;

import app.reader.chapter.ReaderManager;
import app.novel.tts.Callback2;

public class TtsPlayCallback extends Callback2<Object> {
    public TtsPlayCallback(TtsMenuPresenter presenter) {
    }

    @Override
    public void onResult(Object data) {
        ReaderManager.getInstance().resumeVoice();
    }
}

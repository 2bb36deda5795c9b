/*
 * Listener that starts the reader's voice playback through ReaderManager when its size callback
 * reports a first value of 1.
 */
package ad.reward;


import reader.listener.SizeListener;
import app.reader.chapter.ReaderManager;
public class ActionLog implements SizeListener {

    public ActionLog(TtsRewardManager manager) {
    }

    @Override
    public void onSizeChanged(int i, int i2) {
        if (i == 1)
            ReaderManager.getInstance().startVoice();
    }


}

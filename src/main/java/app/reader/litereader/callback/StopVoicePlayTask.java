package app.reader.litereader.callback;

import com.baidu.searchbox.reader.litereader.view.LiteReaderView;

import org.geometerplus.fbreader.fbreader.VoicePlayManager;

import app.reader.menu.ReaderBridge;
import app.reader.ui.ReadingController;

/**
 * Calls the voice play manager of the current reader controller, if any.
 */
public class StopVoicePlayTask implements Runnable {
    public StopVoicePlayTask(LiteReaderView readerView) {
        // Captured but unused
    }

    @Override
    public void run() {
        // A missing controller or a missing manager makes this a no-op.
        ReadingController controller = ReaderBridge.getReaderController();
        if (controller != null) {
            VoicePlayManager manager = controller.voicePlayManager;
            if (manager != null) {
                manager.stopReading();
            }
        }
    }
}

/*
 * A Runnable that TtsPlaybackController.postCommand gives to TaskRunner: at run time it reads the
 * controller's novel id, and when TtsGuideHelper.isNotGuideAndPause is true for it the command is
 * parsed as JSON; otherwise ReaderManager saves its state and then starts the voice.
 */
package app.novel.tts.playback;

import org.json.JSONException;
import org.json.JSONObject;

import app.reader.chapter.ReaderManager;
import reader.playback.TtsGuideHelper;

public class SendCommandTask implements Runnable{
    public final String command;
    public final TtsPlaybackController controller;

    public SendCommandTask(TtsPlaybackController controller, String command) {
        this.controller = controller;
        this.command = command;
    }

    @Override
    public void run() {
        if (TtsGuideHelper.isNotGuideAndPause(TtsPlaybackController.getNovelId(controller))) {
            try {
                new JSONObject(command);
            } catch (JSONException ignored) {
            }
        } else {
            ReaderManager.getInstance().saveState();
            ReaderManager.getInstance().startVoice();
        }
    }
}

package app.reader.control;

public class PlaybackStopCallback implements SettingsHolder.ChapterListener {
    public PlaybackStopCallback(TtsManager controller) {
    }

    @Override
    public void onChapterReady(int chapterId) {
        ReaderPlugins.VoiceMessageSender.getInstance().setPreviousEnabled(true);
    }

    @Override
    public void onChapterProgress(int chapterId, int progress) {}
}

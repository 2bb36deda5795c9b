package app.reader.tts.ui.bookshelf.stats;

public class TtsHost {
}

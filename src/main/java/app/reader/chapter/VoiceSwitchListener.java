/*
 * Callback that ignores its result object and asks the core reader manager to switch voice with a
 * SwitchTask built from this listener, which reads its autoPlay flag and book.
 */
package app.reader.chapter;

import app.novel.util.NovelUtils;
import app.novel.tts.Callback2;
import app.reader.data2.BookInfo;

public final class VoiceSwitchListener extends Callback2 {
    public final boolean autoPlay;
    public final BookInfo book;

    public VoiceSwitchListener(boolean autoPlay, BookInfo bookInfo) {
        super();
        this.autoPlay = autoPlay;
        this.book = bookInfo;
    }

    @Override
    public void onResult(Object obj) {
        NovelUtils.getCoreReaderManager().switchVoice(true, new SwitchTask(this));
    }
}

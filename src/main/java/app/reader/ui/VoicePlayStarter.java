/*
 * TTS start callback that records where voice reading began. When playback is not stopped, it
 * builds the book info and the current bookmark label, prefixes the spoken text with that label,
 * and stores the position on the VoicePlayManager. It then has the view host save a bookmark and
 * reports the speaker as active.
 */
package app.reader.ui;

import org.geometerplus.fbreader.book.Book;
import org.geometerplus.fbreader.fbreader.VoicePlayManager;

import app.encoding.util.Utils;
import app.reader.data2.BookInfo;
import app.reader.data2.ClickRecord;
import app.reader.data2.ReaderManager;
import app.reader.data2.ReaderViewHost;

public class VoicePlayStarter implements TtsCallback {
    public final VoicePlayManager manager;
    public final ReadingController readingController;

    public VoicePlayStarter(VoicePlayManager manager, ReadingController readingController) {
        this.manager = manager;
        this.readingController = readingController;
    }

    @Override
    public void onStart(String text, long position) {
        ReaderViewHost viewHost = ReaderManager.getInstance(VoicePlayManager.getContext(manager)).launcher;
        // Nothing is saved when no launcher is attached or the play state is already STOP.
        if (viewHost == null) {
            return;
        }
        if (manager.playState == VoicePlayManager.State.STOP) {
            return;
        }
        Book book = readingController.book;
        BookInfo bookInfo = null;
        if (book != null) {
            bookInfo = book.createBookInfo();
        }
        ClickRecord record = readingController.buildBookmarkInfo();
        // The label is copied only when both a book and a bookmark record exist; without a record
        // the text prefix below is empty.
        if (bookInfo != null && record != null) {
            bookInfo.label = record.label;
        }
        VoicePlayManager.markPlayStart(manager);
        text = Utils.concat(record != null ? record.label : "", text);
        String BookmarkStyle = VoicePlayManager.getBookmarkText(manager, text);
        VoicePlayManager playManager = manager;
        playManager.savedPosition = position;
        viewHost.saveBookmark(position, bookInfo, BookmarkStyle, playManager.getModeTag());
        MultiRoleTtsManager.getInstance().sendSpeakerStatus(true);
    }

    /** Speaks text (a notice read before the page goes on) from position of the page. */
    public void speak(String text, long position) {
        manager.speak(text);
    }
}

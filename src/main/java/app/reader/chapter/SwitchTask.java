package app.reader.chapter;

import android.content.Intent;

import com.baidu.searchbox.novel.view.activity.NovelVoicePlayerActivity;

import app.tts.stat.ReaderTtsStat;
import app.tts.stat.TtsReporter;
import app.reader.data2.BookInfo;
import bridge.impl.AppContextHolder;
import novel.newuser.task.NovelNewUserManager;

public class SwitchTask implements Runnable {
    public final VoiceSwitchListener switchListener;

    public SwitchTask(VoiceSwitchListener listener) {
        this.switchListener = listener;
    }

    @Override
    public void run() {
        ReaderManager controller = ReaderManager.getInstance();
        boolean isReady = controller.isReady();
        // When the controller is not ready, the old voice path is used and nothing is launched or
        // reported.
        if (!isReady) {
            ReaderManager.getInstance().startOldVoice();
        } else {
            // The stat source is set only for auto-play switches. Otherwise it keeps whatever
            // value it had.
            if (switchListener.autoPlay) {
                ReaderTtsStat.getInstance().source = "yueduqi";
            }
            BookInfo book = switchListener.book;
            // The id is trimmed in place, before the book is put into the intent.
            if (book.bookId != null) {
                book.bookId = book.bookId.trim();
            }

            android.content.Context context = AppContextHolder.getCurrentActivity();
            if (context == null) {
                context = AppContextHolder.getAppContext();
            }
            Intent intent = new Intent(context, NovelVoicePlayerActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("book_info", switchListener.book);
            intent.putExtra("key_open_new_book", true);
            context.startActivity(intent);

            // the book read aloud (its gid) is reported as opened in the player
            TtsReporter.getInstance().reportOpenTts(book.bookId);
        }
        // the reader listens: the new user's listening task is done (reported once, when signed in)
        NovelNewUserManager.getInstance().checkTtsTask();
    }
}

/*
 * Ends a reader session for the bridge. It reads the bridge's callback name and, if there is one,
 * sends the exit result. It clears the "finish_bdreader" setting in both branches.
 */
package app.novel.piracy;

import android.text.TextUtils;

import com.baidu.searchbox.story.piratedwebsite.NovelPiratedDialogActivity;

import java.lang.ref.WeakReference;

import app.reader.data2.ReaderManager;
import bridge.impl.NovelSdk;

public class FinishReaderTask implements Runnable {

    public final PiratedNovelBridge manager;
    public final boolean saveProgress;
    public final String tag;

    public FinishReaderTask(PiratedNovelBridge manager, boolean saveProgress, String tag) {
        this.manager = manager;
        this.saveProgress = saveProgress;
        this.tag = tag;
    }

    @Override
    public void run() {
        WeakReference<NovelPiratedDialogActivity> reference = manager.activityRef;
        // The activity is weakly held, so it may already be gone; then only the dialog finish is
        // skipped.
        NovelPiratedDialogActivity dialog = reference != null ? reference.get() : null;
        String bookId = manager.getCallbackName();
        // With no callback name the bridge is reset and no exit result is sent, and the dialog is
        // not finished.
        if (TextUtils.isEmpty(bookId)) {
            manager.reset();
            ReaderManager.getInstance(NovelSdk.getAppContext()).putSetting("finish_bdreader", null);
            return;
        }
        // The callback name is passed in the position named bookId, along with the save flag and
        // tag from the constructor.
        manager.sendExitResult(saveProgress, bookId, tag);
        ReaderManager.getInstance(NovelSdk.getAppContext()).putSetting("finish_bdreader", null);
        if (dialog != null) {
            dialog.finish();
        }
    }
}

package app.novel.reader.ui.task.sync;

import org.json.JSONException;
import org.json.JSONObject;

import app.cache.sync.BookSyncManager;
import app.model.data.LegalRewardInfo;
import app.discovery.novel.listener.NovelLog;

/**
 * Wraps the task's content in a JSON object and reports it to BookSyncManager as a book update
 * stamped with the run time.
 */
public final class BookUpdateTask implements Runnable {
    public final LegalRewardInfo convertDownloadTask;
    public final String tag;

    public BookUpdateTask(LegalRewardInfo convertDownloadTask, String tag) {
        this.convertDownloadTask = convertDownloadTask;
        this.tag = tag;
    }


    /**
     * When an object implementing interface <code>Runnable</code> is used
     * to create a thread, starting the thread causes the object's
     * <code>run</code> method to be called in that separately executing
     * thread.
     * <p>
     * The general contract of the method <code>run</code> is that it may
     * take any action whatsoever.
     *
     * @see Thread#run()
     */
    @Override
    public void run() {
        BookSyncManager bookSyncManager = BookSyncManager.getInstance();
        long currentTimeMillis = System.currentTimeMillis();
        String content = convertDownloadTask.content;
        // For example, content "abc" becomes {"content":"abc"}. If the put fails, the raw content
        // is sent unwrapped instead.
        try {
            JSONObject ext = new JSONObject();
            ext.put("content", content);
            content = ext.toString();
        } catch (JSONException e) {
            NovelLog.logError(e.toString());
        }
        bookSyncManager.onBookUpdated(currentTimeMillis, null, content, tag);
    }


}

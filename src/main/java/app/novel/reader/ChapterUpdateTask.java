/*
 * Saves a book's reading progress (the progress value, position and chapter title) to the book
 * store, choosing the rows and the update by the type field. Type 0 updates rows matched by gid
 * with booktype 1 or 0, then broadcasts a progress-update intent with category 6. Type 4 updates
 * rows matched by txtid with booktype 4 or 5, but only when a stored book has that id. Any other
 * type looks the book up by gid and may fold the hijack chapter id and title into its stored
 * chapter JSON before saving. Each write is passed to the store's executor.
 */
package app.novel.reader;

import app.novel.util.NovelUtils;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import org.json.JSONObject;

import app.common.sql.query.SqlBuilder;
import app.discovery.novel.listener.DbBase;
import app.novel.db.BookDataStore;
import app.download.provider.DownloadColumn;
import app.novel.model.OnlineBookInfo;
import app.reader.data2.BookInfo;

public class ChapterUpdateTask implements Runnable {

    /**
     * Read only in the type 0 branch, to send the broadcast.
     */
    public Context context;
    public String bookId;
    /**
     * Selects the branch in run: 0, 4 or any other value.
     */
    public int type;
    public String position;
    public float progress;
    public String chapterTitle;
    public int chapterIndex;
    public float percent;
    /**
     * Written into the chapter JSON only in the branch for other types.
     */
    public String hijackChapterId;

    @Override
    public void run() {
        boolean typeMatches = true;
        if (this.type == 0) {
            // The parsed id is bound as the gid argument of the selection.
            long id = NovelUtils.parseLongSafe(this.bookId);
            BookDataStore store = BookDataStore.getInstance();
            String progressText = String.valueOf(this.progress);
            String position = this.position;
            String chapterTitle = this.chapterTitle;
            // Marks the store as changed before the update is handed to its executor.
            store.dataChanged = true;
            StringBuilder builder = new StringBuilder();
            // The appended pieces read as download_id >=0 AND gid=? AND (booktype = 1 OR booktype
            // = 0), and toSelection then turns them into the selection through the store.
            StringBuilder builder1 = SqlBuilder.appendColumn(DownloadColumn.download_id, builder, " >=0  AND ");
            StringBuilder builder2 = SqlBuilder.appendColumn(DownloadColumn.gid, builder1, "=?  AND (");
            DownloadColumn booktype = DownloadColumn.booktype;
            String selection = SqlBuilder.toSelection(store,
                    SqlBuilder.appendEquals(booktype,
                            SqlBuilder.appendEquals(booktype, builder2, " = ", 1, " OR "), " = ", 0, ")"));
            // The single ? in the clause is bound to the parsed book id.
            String[] selectionArgs = {String.valueOf(id)};
            store.executor.execute(new DbBase.GidProgressUpdate(store, progressText, position, chapterTitle, selection, selectionArgs));
            Intent intent = new Intent("com.baidu.searchbox.story.progress.UPDATE");
            intent.putExtra("category_key", 6);
            // setPackage limits the broadcast to receivers in this app's own package; it is sent
            // right after the update is handed to the executor.
            intent.setPackage(context.getPackageName());
            context.sendBroadcast(intent);
        } else if (this.type == 4) {
            String txtId;
            // When a current chapter is set, its lastCid is used as the text id instead of bookId.
            BookInfo bookInfo = ChapterCatalogManager.getInstance().currentChapter;
            if (bookInfo != null) {
                txtId = bookInfo.lastCid;
            } else {
                txtId = this.bookId;
            }
            // If no stored book has this id, nothing is written and nothing is broadcast.
            if (BookDataStore.getInstance()
                    .findById(txtId) != null) {
                BookDataStore store = BookDataStore.getInstance();
                String progressText = String.valueOf(this.progress);
                String position = this.position;
                String chapterTitle = this.chapterTitle;
                store.dataChanged = true;
                StringBuilder builder = new StringBuilder();
                // The pieces read as txtid=? AND (booktype = 4 OR booktype = 5), with the text id
                // bound to the ?.
                StringBuilder builder1 = SqlBuilder.appendColumn(DownloadColumn.txtid, builder, "=?  AND (");
                DownloadColumn booktype = DownloadColumn.booktype;
                String selection = SqlBuilder.toSelection(store,
                        SqlBuilder.appendEquals(booktype,
                                SqlBuilder.appendEquals(booktype, builder1, " = ", 4, " OR "), " = ", 5, ")"));
                String[] selectionArgs = {txtId};
                store.executor.execute(new DbBase.TxtProgressUpdate(store, progressText, position, chapterTitle, selection, selectionArgs));
            }
        } else {
            long id = NovelUtils.parseLongSafe(this.bookId);
            // The try covers the lookup, the JSON handling and the queuing. Any exception is
            // swallowed and printed only in debug mode, and the update is skipped.
            try {
                OnlineBookInfo onlineBookInfo = BookDataStore.getInstance()
                        .findByGid(id);
                if (onlineBookInfo != null) {
                    int contentType = onlineBookInfo.contentType;
                    String chapterJson = onlineBookInfo.currentChapter2;
                    Object parsed;
                    // A contentType of 3 counts as valid without parsing. Otherwise the stored
                    // chapter text must be non-empty and must parse as a JSON object.
                    if (contentType == 3) {
                        parsed = 1;
                    } else if (TextUtils.isEmpty(chapterJson)) {
                        parsed = null;
                    } else {
                        try {
                            new JSONObject(chapterJson);
                            parsed = 1;
                        } catch (Exception e) {
                            if (ReadProgressReceiver.mDebug) {
                                e.printStackTrace();
                            }
                            parsed = null;
                        }
                    }
                    // The rewrite runs when the stored text is valid JSON, or when contentType is
                    // 3 and the text is non-empty. With contentType 3 and text that is not JSON,
                    // new JSONObject throws and the outer catch skips the update.
                    if (parsed != null || contentType == 3) {
                        if (!TextUtils.isEmpty(chapterJson)) {
                            JSONObject jSONObject = new JSONObject(chapterJson);
                            jSONObject.put("hijack_chapter_id", this.hijackChapterId);
                            jSONObject.put("hijack_current_chapter_title", this.chapterTitle);
                            // The title passed in is replaced by the JSON text. For example,
                            // stored {"a":1} is saved as that object plus the hijack_chapter_id
                            // and hijack_current_chapter_title keys.
                            this.chapterTitle = jSONObject.toString();
                        }
                    }
                    if (onlineBookInfo.type != 1) {
                        typeMatches = false;
                    }
                    if (typeMatches) {
                        BookDataStore store = BookDataStore.getInstance();
                        // The selection is gid=? plus the store's not-deleted clause, with the
                        // parsed id bound to the ?.
                        store.executor.execute(new DbBase.GidProgressUpdate(store, String.valueOf(this.progress), this.position,
                                this.chapterTitle, "gid=?" + store.notDeletedClause(), new String[]{String.valueOf(id)}));
                    } else {
                        BookDataStore store = BookDataStore.getInstance();
                        store.executor.execute(new DbBase.GidProgressUpdate(store, String.valueOf(this.progress), this.position,
                                this.chapterTitle, "gid=?" + store.notDeletedClause(), new String[]{String.valueOf(id)}));
                    }
                }
            } catch (Exception e) {
                if (ReadProgressReceiver.mDebug) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * The receiver argument is not stored; each other argument is assigned to its field as given.
     */
    public ChapterUpdateTask(ReadProgressReceiver readProgressReceiver, Context context, String bookId, int type, String position, float progress, String chapterTitle, int chapterIndex, float percent, String hijackChapterId) {
        this.context = context;
        this.bookId = bookId;
        this.type = type;
        this.position = position;
        this.progress = progress;
        this.chapterTitle = chapterTitle;
        this.chapterIndex = chapterIndex;
        this.percent = percent;
        this.hijackChapterId = hijackChapterId;
    }


}

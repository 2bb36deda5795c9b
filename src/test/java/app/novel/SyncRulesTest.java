package app.novel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.concurrent.atomic.AtomicReference;

import app.config.BookInfoParser;
import app.discovery.novel.listener.NovelBookShelfManager;
import app.novel.db.BookDataStore;
import app.novel.db2.NovelDbHelper;
import app.novel.model.OnlineBookInfo;
import app.novel.model.VideoConfigData;
import app.novel.sync.AdTaskHolder;
import app.novel.sync.BookShelfSync;
import app.novel.sync.BookSyncInfo;
import app.novel.sync.ShelfGetRequest;
import app.readflow.ReadTimeSyncRecord;
import app.readflow.ReadTimeSyncTask;
import stubs.server.TestServer;

/**
 * The shelf sync's rules: the cloud shelf answer read into books, the merge into the local shelf, new_tip_alert
 * trimming; the reading time the backend adds up.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SyncRulesTest {

    @ClassRule
    public static TestServer backend = new TestServer();

    Application app;

    @Before
    public void start() {
        app = NovelTestSupport.startSdk();
    }

    static final String ANSWER = "{\"errno\":0,\"timestamp\":1700000100,\"data\":{\"novel\":{\"shelfcloudget\":{"
            + "\"errno\":0,\"errmsg\":\"\",\"data\":["
            + "{\"gid\":\"4001\",\"bookname\":\"星河旅人\",\"author\":\"林远\",\"book_new_chapter_name\":\"第12章\","
            + "\"book_update_time\":\"1700000000\",\"content_type\":\"1\",\"last_read_chapter_id\":\"c5\","
            + "\"chapter_progress\":\"0.5\",\"operate_status\":\"add\",\"operate_time\":1700000050},"
            + "{\"gid\":\"4005\",\"bookname\":\"北境守夜人\",\"author\":\"韩川\",\"book_new_chapter_name\":\"第15章\"},"
            + "{\"gid\":\"oops\",\"bookname\":\"no id\"}]}}}}";

    @Test
    public void cloudShelfAnswerIsReadIntoBooks() throws Exception {
        AdTaskHolder.ApiRequest envelope = AdTaskHolder.ApiRequest.fromString(ANSWER);
        assertEquals(0, envelope.code);
        AdTaskHolder.ApiResponse entry = envelope.getData("novel", "shelfcloudget");
        assertNotNull(entry);
        VideoConfigData data = (VideoConfigData) new ShelfGetRequest(false, "test", false).parseResponse(envelope, entry);
        // the entry without a numeric gid is left out
        assertEquals(2, data.bookList.size());
        OnlineBookInfo first = data.bookList.get(0);
        assertEquals(4001L, first.groupId);
        assertEquals("星河旅人", first.novelName);
        assertEquals("第12章", first.latestChapter);
        assertEquals(1700000000000L, first.updateTime);
        assertEquals("c5", first.lastCid);
        assertEquals(0.5f, first.chapterProgress, 0.0001f);
        assertEquals(1700000050000L, first.operateTime);
        // missing content type counts as an online book (1), missing progress as none (-1)
        assertEquals(1, data.bookList.get(1).contentType);
        assertEquals(-1f, data.bookList.get(1).chapterProgress, 0.0001f);

        assertNull(BookInfoParser.parseBookInfo(new JSONObject("{\"gid\":\"0\"}")));
        assertNull(BookInfoParser.parseBookInfo(null));
        // error answers give no envelope data
        assertNull(AdTaskHolder.ApiRequest.fromString("not json"));
    }

    @Test
    public void mergeTakesServerChaptersAndAddsServerOnlyBooks() throws Exception {
        NovelBookShelfManager shelf = NovelBookShelfManager.getInstance(app);
        OnlineBookInfo local = ShelfRulesTest.book(4001, "星河旅人", 1000);
        local.latestChapter = "第3章";
        shelf.saveBookToShelf(local, true);
        shelf.saveBookToShelf(ShelfRulesTest.book(4002, "青山记", 2000), true);
        NovelTestSupport.flushStore();

        AdTaskHolder.ApiRequest envelope = AdTaskHolder.ApiRequest.fromString(ANSWER);
        VideoConfigData data = (VideoConfigData) new ShelfGetRequest(false, "test", false)
                .parseResponse(envelope, envelope.getData("novel", "shelfcloudget"));
        BookShelfSync.mergeBookShelf(data.bookList);
        NovelTestSupport.flushStore();

        assertEquals(2, BookShelfSync.mergedCount);
        BookDataStore store = BookDataStore.getInstance();
        assertEquals("第12章", store.findByGid(4001).latestChapter);
        assertNotNull("server-only book added", store.findByGid(4005));
        assertEquals("北境守夜人", store.findByGid(4005).novelName);
        assertNotNull("local-only book kept", store.findByGid(4002));
        assertEquals(3, store.getAllBooks().size());
    }

    @Test
    public void syncListSendsTheLastReadChapterId() throws Exception {
        OnlineBookInfo book = ShelfRulesTest.book(4007, "长街灯火", 3000);
        book.currentCid = "c7";
        book.updateTime = 1700000000000L;
        NovelBookShelfManager.getInstance(app).saveBookToShelf(book, true);
        NovelTestSupport.flushStore();

        BookSyncInfo sent = null;
        for (Object o : NovelBookShelfManager.getSyncBookList()) {
            if ("4007".equals(((BookSyncInfo) o).gid)) {
                sent = (BookSyncInfo) o;
            }
        }
        assertNotNull(sent);
        assertEquals("c7", sent.lastReadChapterId);
    }

    @Test
    public void newTipAlertKeepsAtMost200RowsDroppingTheOldest30() {
        BookDataStore.getInstance().getAllBooks();
        SQLiteDatabase db = NovelDbHelper.create(app, "SearchBoxNovel.db", 0).getWritableDatabase();
        db.delete("new_tip_alert", null, null);
        for (int i = 1; i <= 200; i++) {
            db.execSQL("INSERT INTO new_tip_alert(new_tip_alert_key,new_tip_alert_stamp) VALUES(?,?)",
                    new Object[]{"k" + i, 1000L + i});
        }
        assertEquals(200, count(db));
        db.execSQL("INSERT INTO new_tip_alert(new_tip_alert_key,new_tip_alert_stamp) VALUES(?,?)",
                new Object[]{"k201", 5000L});
        // the 201st row fires the trigger: the 30 oldest stamps go
        assertEquals(171, count(db));
        try (Cursor c = db.rawQuery("SELECT MIN(new_tip_alert_stamp) FROM new_tip_alert", null)) {
            c.moveToFirst();
            assertEquals(1031L, c.getLong(0));
        }
        try (Cursor c = db.rawQuery("SELECT count(*) FROM new_tip_alert WHERE new_tip_alert_key='k201'", null)) {
            c.moveToFirst();
            assertEquals(1, c.getInt(0));
        }
    }

    static int count(SQLiteDatabase db) {
        try (Cursor c = db.rawQuery("SELECT count(*) FROM new_tip_alert", null)) {
            c.moveToFirst();
            return c.getInt(0);
        }
    }

    @Test
    public void readingTimeAddsUpOnTheServer() {
        AtomicReference<Object> answer = new AtomicReference<>();
        for (long seconds : new long[]{120, 60}) {
            answer.set(null);
            ReadTimeSyncTask task = new ReadTimeSyncTask(seconds, "");
            task.listener = new AdTaskHolder.ResultListener<ReadTimeSyncRecord>() {
                @Override
                public void onResult(ReadTimeSyncRecord result) {
                    answer.set(result == null ? "null" : result);
                }

                @Override
                public void execute() {
                    answer.set("error");
                }
            };
            assertTrue(task.executeAsync());
            assertTrue(NovelTestSupport.waitFor(() -> answer.get() != null, 15000));
        }
        assertTrue("the server answered the reading time: " + answer.get(), answer.get() instanceof ReadTimeSyncRecord);
        assertEquals(180, ((ReadTimeSyncRecord) answer.get()).weekReadTime);
    }
}

package app.novel3b;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.preference.PreferenceManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import app.discovery.novel.listener.ReaderDownloadHandler;
import app.discovery.novel.listener.ReaderMenuManager;
import app.novel.NovelTestSupport;
import app.reader.data2.BookInfo;
import app.reader.menu.MenuItem2;
import com.baidu.searchbox.discovery.novel.DiscoveryNovelCommentActivity;
import com.baidu.searchbox.discovery.novel.NovelInputUserNameActivity;
import com.baidu.searchbox.novel.view.activity.NovelDownloadListActivity;
import stubs.server.TestServer;

/**
 * Jobs 2 and 3 from the reader: the reader menu's download entry opens the book's download list, its comment entry
 * opens the book's comment page (or first the page that asks for the name to comment under).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ReaderMenuEntryJobTest {

    @Rule
    public TestServer backend = new TestServer();

    static BookInfo book() {
        BookInfo book = new BookInfo();
        book.gid = "4001";
        book.bookId = "4001";
        return book;
    }

    @Test
    public void theMenusDownloadEntryOpensTheDownloadList() {
        Application app = NovelTestSupport.startSdk();
        Activity reader = Robolectric.buildActivity(Activity.class).setup().get();
        ReaderMenuManager menu = ReaderMenuManager.getInstance(app);
        org.robolectric.shadows.ShadowSystemClock.advanceBy(java.time.Duration.ofSeconds(1));
        assertTrue(new ReaderDownloadHandler(menu).handle(4, reader, book()));
        Intent started = Shadows.shadowOf(reader).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(NovelDownloadListActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("4001", started.getStringExtra(NovelDownloadListActivity.EXTRA_BOOK_ID));
        assertEquals("reader_setting", started.getStringExtra(NovelDownloadListActivity.EXTRA_FROM));
    }

    @Test
    public void theMenusCommentEntryAsksForANameFirstThenOpensTheComments() {
        Application app = NovelTestSupport.startSdk();
        Activity reader = Robolectric.buildActivity(Activity.class).setup().get();
        ReaderMenuManager menu = ReaderMenuManager.getInstance(app);
        MenuItem2 item = new MenuItem2(reader, 3, "评论");
        menu.jumpToComment(item, reader, book());
        Intent first = Shadows.shadowOf(reader).getNextStartedActivity();
        assertEquals(NovelInputUserNameActivity.class.getName(), first.getComponent().getClassName());
        assertEquals(4001L, first.getLongExtra("gid", 0));

        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("key_novel_user_name", "书虫").commit();
        menu.jumpToComment(item, reader, book());
        Intent second = Shadows.shadowOf(reader).getNextStartedActivity();
        assertEquals(DiscoveryNovelCommentActivity.class.getName(), second.getComponent().getClassName());
        assertEquals(4001L, second.getLongExtra("gid", 0));
    }
}

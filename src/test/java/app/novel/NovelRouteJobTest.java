package app.novel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.webkit.WebView;

import com.baidu.searchbox.discovery.novel.NovelHomeActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import stubs.run.AppDriver;
import stubs.server.TestServer;

/**
 * Job 1 from the app's start: the host's init starts the novel SDK (HostInfo registered, its database made), and the
 * route key NOVEL_INDEX shows the novel home with its shelf and book store tabs.
 */
@RunWith(RobolectricTestRunner.class)
public class NovelRouteJobTest {

    @Rule
    public TestServer backend = new TestServer();

    @Test
    public void novelRouteShowsTheNovelHomeWithItsTabs() {
        AppDriver d = new AppDriver();
        NovelHomeActivity home = NovelTestSupport.openHome(d);

        // the SDK's database with the shelf's tables (made when the shelf first reads its books)
        assertTrue(d.waitFor(() -> d.app().getDatabasePath("SearchBoxNovel.db").exists(), 5000));
        SQLiteDatabase db = SQLiteDatabase.openDatabase(d.app().getDatabasePath("SearchBoxNovel.db").getPath(), null,
                SQLiteDatabase.OPEN_READONLY);
        Set<String> tables = new HashSet<>();
        try (Cursor c = db.rawQuery("SELECT name FROM sqlite_master WHERE type='table'", null)) {
            while (c.moveToNext()) {
                tables.add(c.getString(0));
            }
        }
        db.close();
        assertTrue(tables.toString(), tables.containsAll(Arrays.asList("searchboxdownload", "novelshelfgroup", "new_tip_alert")));

        // the home: the shelf first, then the book store's web tab (the recommend page of the novel web host)
        assertEquals(Arrays.asList("shelf", "book_store"), NovelHomeActivity.getTabList(home));
        assertEquals("shelf", home.getCurrentTab());
        assertNotNull(NovelHomeActivity.getShelfView(home));
        NovelTestSupport.storePage(d, home);
        WebView web = WebPagesJobTest.findWebView(home.getSupportFragmentManager().findFragmentByTag("book_store").getView());
        // (the home's source, the route's "fromaction", goes with the page's address)
        assertEquals("http://127.0.0.1:18080/boxnovel/recommend?fromaction=wz_novel_index",
                Shadows.shadowOf(web).getLastLoadedUrl());
        assertNotNull(Shadows.shadowOf(web).getJavascriptInterface("Bdbox_android_novel"));
    }
}

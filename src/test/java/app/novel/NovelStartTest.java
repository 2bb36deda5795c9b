package app.novel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.baidu.searchbox.discovery.novel.NovelHomeActivity;
import com.baidu.searchbox.service.registry.ServiceRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.HashSet;
import java.util.Set;

/** Job 1: the novel SDK starts as the host starts it, and the novel home shows its tabs. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NovelStartTest {

    @Test
    public void sdkStartsWithHostInfoAndDatabase() {
        Application application = NovelTestSupport.startSdk();
        assertNotNull("HostInfo registered", ServiceRegistry.getHostInfo());
        assertEquals(application, ServiceRegistry.getHostInfo().getApplicationContext());
        assertTrue(com.baidu.searchbox.novel.sdk.NovelSdk.getInstance().initialized);

        // the shelf database with its tables
        app.novel.db.BookDataStore.getInstance().getAllBooks();
        SQLiteDatabase db = SQLiteDatabase.openDatabase(application.getDatabasePath("SearchBoxNovel.db").getPath(), null,
                SQLiteDatabase.OPEN_READONLY);
        Set<String> tables = new HashSet<>();
        try (Cursor c = db.rawQuery("SELECT name FROM sqlite_master WHERE type='table'", null)) {
            while (c.moveToNext()) {
                tables.add(c.getString(0));
            }
        }
        db.close();
        assertTrue(tables.toString(), tables.contains("searchboxdownload"));
        assertTrue(tables.toString(), tables.contains("novelshelfgroup"));
        assertTrue(tables.toString(), tables.contains("new_tip_alert"));

        // the novel API host comes from the asset setting
        assertTrue(app.novel.utils.NovelActivityUtils.getSearchBoxUrl(),
                app.novel.utils.NovelActivityUtils.getSearchBoxUrl().startsWith("http://127.0.0.1:18080/searchbox?action=novel"));
    }

    @Test
    public void homeShowsShelfAndStoreTabs() {
        NovelTestSupport.startSdk();
        NovelHomeActivity home = Robolectric.buildActivity(NovelHomeActivity.class).setup().get();
        assertNotNull(NovelHomeActivity.getBottomTabBar(home));
        android.widget.TabWidget widget = NovelHomeActivity.getBottomTabBar(home).getTabWidget();
        assertEquals(java.util.Arrays.asList("shelf", "book_store"), NovelHomeActivity.getTabList(home));
        assertEquals("shelf", home.getCurrentTab());
        // the shelf page is showing
        androidx.fragment.app.Fragment shelf = home.getSupportFragmentManager().findFragmentByTag("shelf");
        assertNotNull(shelf);
        assertNotNull(shelf.getView());

        // the store tab: the recommend page of the novel web host in a web tab
        NovelHomeActivity.getBottomTabBar(home).setCurrentTabByTag("book_store");
        NovelTestSupport.waitFor(() -> home.getSupportFragmentManager().findFragmentByTag("book_store") != null
                && home.getSupportFragmentManager().findFragmentByTag("book_store").getView() != null, 3000);
        androidx.fragment.app.Fragment store = home.getSupportFragmentManager().findFragmentByTag("book_store");
        assertNotNull(store);
        android.webkit.WebView web = WebPagesJobTest.findWebView(store.getView());
        assertNotNull("a web tab in the store", web);
        String url = org.robolectric.Shadows.shadowOf(web).getLastLoadedUrl();
        assertTrue(url, url != null && url.startsWith("http://127.0.0.1:18080/boxnovel/"));
        assertNotNull(org.robolectric.Shadows.shadowOf(web).getJavascriptInterface("Bdbox_android_novel"));
    }
}

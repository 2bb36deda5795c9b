package app.novel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import com.baidu.searchbox.discovery.novel.DiscoveryNovelDetailActivity;
import com.baidu.searchbox.discovery.novel.NovelHomeActivity;
import com.baidu.searchbox.discovery.novel.SchemeTransferActivity;
import com.baidu.searchbox.lightbrowser.LightBrowserActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowApplication;

import app.novel.bridge.NovelBridge;
import app.scheme.dispatch.AdRecord;
import app.scheme.dispatch.NovelSchemeDispatcher;
import app.scheme.dispatch.SchemeRouter;

/** Scheme routes: parsing of baiduboxapp://novel/... and where each action leads. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SchemeRulesTest {

    Application app;

    @Before
    public void start() {
        app = NovelTestSupport.startSdk();
    }

    Intent nextStarted() {
        return Shadows.shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void recordSplitsLevelsAndParams() {
        AdRecord r = new AdRecord(Uri.parse("baiduboxapp://novel/openReader?param=%7B%22gid%22%3A%224001%22%7D&x=1"), "inside");
        assertEquals("novel", r.getSchemeName(true));
        assertEquals("openReader", r.getAction(true));
        assertNull(r.getAction(true));
        assertEquals("{\"gid\":\"4001\"}", r.getParam("param"));
        assertEquals("1", r.getParam("x"));
        assertEquals("4001", NovelSchemeDispatcher.paramsOf(r).optString("gid"));
        // bad JSON in param is refused
        assertNull(NovelSchemeDispatcher.paramsOf(new AdRecord(Uri.parse("baiduboxapp://novel/open?param=%7Bbad"), "inside")));
        assertEquals(NovelHomeActivity.Tab.BOOKSTORE, NovelSchemeDispatcher.tabOf("book_store"));
        assertEquals(NovelHomeActivity.Tab.BOOKSHELF, NovelSchemeDispatcher.tabOf("shelf"));
        assertNull(NovelSchemeDispatcher.tabOf("nosuchtab"));
    }

    @Test
    public void openNovelTabOpensTheHomeAtThatTab() {
        assertTrue(new NovelBridge().handleScheme(app, "baiduboxapp://novel/openNovelTab?param=%7B%22tab%22%3A%22book_store%22%7D", true));
        Intent intent = nextStarted();
        assertNotNull(intent);
        assertEquals(NovelHomeActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(NovelHomeActivity.Tab.BOOKSTORE.ordinal(), intent.getIntExtra(NovelHomeActivity.EXTRA_TAB, -1));
    }

    @Test
    public void openAndOpenDetailLeadToTheDetailPageOrABrowser() {
        assertTrue(new NovelBridge().handleScheme(app, "baiduboxapp://novel/open?gid=4002", true));
        Intent detail = nextStarted();
        assertEquals(DiscoveryNovelDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("4002", detail.getStringExtra("gid"));
        assertTrue(detail.getStringExtra("key_request_url").endsWith("&type=detail"));

        assertTrue(new NovelBridge().handleScheme(app,
                "baiduboxapp://novel/open?param=" + Uri.encode("{\"url\":\"http://127.0.0.1:18080/boxnovel/recommend\",\"title\":\"推荐\"}"), true));
        Intent page = nextStarted();
        assertEquals(LightBrowserActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("http://127.0.0.1:18080/boxnovel/recommend", page.getStringExtra("url"));
    }

    @Test
    public void errorPathsAreRefusedWithTheirStatus() {
        SchemeRouter router = new SchemeRouter();
        AdRecord unknown = new AdRecord(Uri.parse("baiduboxapp://novel/noSuchAction"), "inside");
        assertFalse(router.route(app, unknown, null));
        assertEquals("302", unknown.result.optString("status"));

        AdRecord noGid = new AdRecord(Uri.parse("baiduboxapp://novel/openDetail?param=%7B%7D"), "inside");
        assertFalse(router.route(app, noGid, null));
        assertEquals("202", noGid.result.optString("status"));

        AdRecord noToast = new AdRecord(Uri.parse("baiduboxapp://novel/showNovelToast"), "inside");
        assertFalse(router.route(app, noToast, null));

        // other apps' schemes and empty strings are not taken
        assertFalse(new NovelBridge().handleScheme(app, "", true));
        assertFalse(new NovelBridge().handleScheme(app, "otherapp://novel/openNovelTab", true));
        assertNull(nextStarted());
    }
}

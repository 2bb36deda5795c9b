package app.novel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.baidu.searchbox.discovery.novel.DiscoveryNovelDetailActivity;
import com.baidu.searchbox.discovery.novel.NovelHomeActivity;
import com.baidu.searchbox.lightbrowser.LightBrowserActivity;

import org.json.JSONArray;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowWebView;

import app.novel.detail.js.NovelCoreJsInterface;
import stubs.run.AppDriver;
import stubs.server.TestServer;

/**
 * Jobs 5 and 4 (reading history) from the novel home: the shelf menu's "阅读记录" opens the history web page in the
 * light browser (android.webkit.WebView) with the novel JS bridges; the page's bridge lists the books whose pages
 * were visited (not those only put on the shelf).
 */
@RunWith(RobolectricTestRunner.class)
public class WebPagesJobTest {

    @Rule
    public TestServer backend = new TestServer();

    static WebView findWebView(View v) {
        if (v instanceof WebView) {
            return (WebView) v;
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                WebView w = findWebView(g.getChildAt(i));
                if (w != null) {
                    return w;
                }
            }
        }
        return null;
    }

    @Test
    public void historyPageOpensInTheLightBrowserWithTheNovelBridges() throws Exception {
        AppDriver d = new AppDriver();
        NovelHomeActivity home = NovelTestSupport.openHome(d);
        NovelCoreJsInterface store = NovelTestSupport.storePage(d, home);
        assertTrue(store.follow(NovelTestSupport.follow(4001, "星河旅人")));
        // the detail page of book 4002 visited (its script tells the app when the page is entered)
        String api = app.novel.utils.NovelActivityUtils.getDetailUrl();
        assertTrue(store.openSubPage("{\"url\":\"" + api + "&type=detail\",\"method\":\"post\",\"args\":\"data="
                + android.net.Uri.encode("{\"gid\":\"4002\"}") + "\",\"title\":\"青山记\",\"needParams\":\"0\",\"pagetype\":\"1\"}"));
        assertTrue(d.waitFor(() -> d.top() instanceof DiscoveryNovelDetailActivity, 5000));
        ((DiscoveryNovelDetailActivity) d.top()).jsInterface.updateEnterDetailPageTime("{\"gid\":\"4002\",\"name\":\"青山记\"}");
        NovelTestSupport.flushStore();
        d.back();
        assertTrue(d.waitFor(() -> d.top() == home, 3000));

        NovelTestSupport.shelfMenu(d, home, "阅读记录");
        assertTrue("light browser: " + d.started, d.waitFor(() -> d.top() instanceof LightBrowserActivity, 5000));
        WebView web = findWebView(d.top().getWindow().getDecorView());
        assertNotNull("a web view on the page", web);
        ShadowWebView page = Shadows.shadowOf(web);
        assertEquals("http://127.0.0.1:18080/boxnovel/history", page.getLastLoadedUrl());
        assertTrue(web.getSettings().getJavaScriptEnabled());
        assertNotNull(page.getJavascriptInterface("Bdbox_android_utils"));
        assertNotNull(page.getJavascriptInterface("Bdbox_android_send_intent"));

        // what the page's script asks the app for: the books read, newest first
        NovelCoreJsInterface novel = (NovelCoreJsInterface) page.getJavascriptInterface("Bdbox_android_novel");
        JSONArray records = new JSONArray(novel.getRecentAccessRecords("{\"pageSize\":10}"));
        assertEquals(1, records.length());
        assertEquals(4002L, records.getJSONObject(0).getLong("gid"));
        assertEquals("青山记", records.getJSONObject(0).getString("name"));
    }
}

package app.novel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import com.baidu.searchbox.discovery.novel.DiscoveryNovelDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import app.novel.db.BookDataStore;
import app.novel.detail.js.NovelCoreJsInterface;

/**
 * Job 3: a book found in a web tab goes on the shelf (the page's Bdbox_android_novel.follow) and its detail page
 * opens (openSubPage pagetype 1); the detail page's bar puts a book on the shelf and starts reading.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DetailJobTest {

    static final String FOLLOW = "{\"gid\":\"4003\",\"type\":\"\",\"name\":\"长街灯火\",\"author\":\"周衡\",\"image\":\"\","
            + "\"newchapter\":\"第8章\",\"cpsrc\":\"\",\"follow\":\"1\",\"needToast\":0}";

    @Test
    public void aBookFromAWebTabGoesOnTheShelfAndOpensItsDetailPage() throws Exception {
        Application application = NovelTestSupport.startSdk();
        NovelCoreJsInterface tabBridge = new NovelCoreJsInterface(application, null);
        assertTrue(tabBridge.follow(FOLLOW));
        NovelTestSupport.flushStore();
        assertNotNull(BookDataStore.getInstance().findByGid(4003));
        assertEquals("长街灯火", BookDataStore.getInstance().findByGid(4003).novelName);

        String api = app.novel.utils.NovelActivityUtils.getDetailUrl();
        assertTrue(tabBridge.openSubPage("{\"url\":\"" + api + "&type=detail\",\"method\":\"post\",\"args\":\"data="
                + android.net.Uri.encode("{\"gid\":\"4003\"}") + "\",\"title\":\"长街灯火\",\"needParams\":\"0\",\"pagetype\":\"1\"}"));
        Intent detail = Shadows.shadowOf(application).getNextStartedActivity();
        assertEquals(DiscoveryNovelDetailActivity.class.getName(), detail.getComponent().getClassName());

        DiscoveryNovelDetailActivity page = Robolectric.buildActivity(DiscoveryNovelDetailActivity.class, detail).setup().get();
        assertEquals("4003", page.gid);
        assertEquals("已在书架", String.valueOf(page.shelfButton.getText()));
    }

    @Test
    public void theDetailBarPutsTheBookOnTheShelf() throws Exception {
        NovelTestSupport.startSdk();
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), DiscoveryNovelDetailActivity.class);
        intent.putExtra("gid", "4002");
        intent.putExtra("key_novel_title", "青山记");
        DiscoveryNovelDetailActivity page = Robolectric.buildActivity(DiscoveryNovelDetailActivity.class, intent).setup().get();
        assertNull(BookDataStore.getInstance().findByGid(4002));
        assertEquals("加入书架", String.valueOf(page.shelfButton.getText()));

        // the page hands its bottom bar to the app (as its script does on load)
        page.jsInterface.showBottomButton("{\"isGenuine\":true,\"btnInfo\":[{\"btn_type\":\"1\",\"btn_content\":\"加入书架\","
                + "\"extInfo\":{\"bookName\":\"青山记\",\"author\":\"苏禾\",\"coverImage\":\"\",\"isInShelf\":0,"
                + "\"lastChapterName\":\"第10章\",\"gid\":\"4002\"}},{\"btn_type\":\"3\",\"btn_content\":\"开始阅读\","
                + "\"extInfo\":{\"bookName\":\"青山记\",\"gid\":\"4002\",\"cid\":\"1\"}}]}");
        NovelTestSupport.waitFor(() -> page.getBottomButtonParams() != null, 2000);
        assertNotNull(page.getBottomButtonParams());

        page.shelfButton.performClick();
        NovelTestSupport.flushStore();
        assertNotNull(BookDataStore.getInstance().findByGid(4002));
        assertEquals("苏禾", BookDataStore.getInstance().findByGid(4002).author);
        page.updateShelfButton();
        assertEquals("已在书架", String.valueOf(page.shelfButton.getText()));
    }
}

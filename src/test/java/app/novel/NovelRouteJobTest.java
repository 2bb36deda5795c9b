package app.novel;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.baidu.searchbox.service.registry.ServiceRegistry;
import com.hz.wzsdk.core.bll.quick.QuickManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.run.AppDriver;
import stubs.server.TestServer;

/**
 * Job 1 from the app's start: the host's init starts the novel SDK (HostInfo registered), and the route key
 * NOVEL_INDEX (the app's novel entry) shows the novel home.
 */
@RunWith(RobolectricTestRunner.class)
public class NovelRouteJobTest {

    @Rule
    public TestServer backend = new TestServer();

    /** The app as the user opens it: launcher, privacy and permission dialogs agreed, the SDKs' init run. */
    static AppDriver started() {
        AppDriver d = new AppDriver();
        d.launch();
        d.tap("btn_agree");
        d.tap("btn_agree");
        d.answerPermissions(true);
        return d;
    }

    @Test
    public void novelRouteShowsTheNovelHome() {
        AppDriver d = started();
        assertTrue("the host's init registered the novel HostInfo",
                d.waitFor(() -> ServiceRegistry.getHostInfo() != null, 20000));
        Activity top = d.top();
        // LaunchEnum.NOVEL (LaunchApi): the single-page activity with the novel entry page
        QuickManager.INSTANCE.startWzSingle(top, "NOVEL_INDEX", "", null);
        d.settle();
        assertTrue("novel home opened: " + d.started,
                d.waitFor(() -> d.wasStarted("NovelHomeActivity"), 10000));
        d.waitMs(500);
        for (Throwable t : d.crashes) {
            t.printStackTrace(System.out);
        }

        // the store tab's recommend page: a book is put on the shelf and its detail page opened, the way the
        // page's buttons call the app (Bdbox_android_novel.follow / openSubPage)
        com.baidu.searchbox.discovery.novel.NovelHomeActivity home =
                (com.baidu.searchbox.discovery.novel.NovelHomeActivity) d.top();
        com.baidu.searchbox.discovery.novel.NovelHomeActivity.getBottomTabBar(home).setCurrentTabByTag("book_store");
        d.settle();
        android.webkit.WebView web = WebPagesJobTest.findWebView(
                home.getSupportFragmentManager().findFragmentByTag("book_store").getView());
        assertNotNull(web);
        app.novel.detail.js.NovelCoreJsInterface page = (app.novel.detail.js.NovelCoreJsInterface)
                org.robolectric.Shadows.shadowOf(web).getJavascriptInterface("Bdbox_android_novel");
        assertTrue(page.follow(DetailJobTest.FOLLOW));
        assertTrue(d.waitFor(() -> app.novel.db.BookDataStore.getInstance().findByGid(4003) != null, 5000));

        // back on the shelf tab the book is listed
        com.baidu.searchbox.discovery.novel.NovelHomeActivity.getBottomTabBar(home).setCurrentTabByTag("shelf");
        d.settle();
        boolean listed = false;
        for (app.discovery.novel.listener.NovelBookShelfItemInfo item
                : app.novel.bookfree.BookShelfManager.getInstance().getShelfItems(home)) {
            listed |= item.gid == 4003;
        }
        assertTrue("the book is on the shelf", listed);

        // moved into a new group from the shelf (the edit mode's "new group" page with the chosen book)
        com.baidu.searchbox.discovery.novel.shelfgroup.NovelShelfCreateGroupActivity.start(home, 0, null, null,
                new java.util.ArrayList<>(java.util.Arrays.asList("4003")));
        d.settle();
        assertTrue(d.waitFor(() -> d.top() instanceof com.baidu.searchbox.discovery.novel.shelfgroup.NovelShelfCreateGroupActivity, 5000));
        com.baidu.searchbox.discovery.novel.shelfgroup.NovelShelfCreateGroupActivity create =
                (com.baidu.searchbox.discovery.novel.shelfgroup.NovelShelfCreateGroupActivity) d.top();
        com.baidu.searchbox.discovery.novel.shelfgroup.NovelShelfCreateGroupActivity.getNameLayout(create)
                .getEditText().setText("");
        org.junit.Assert.assertFalse("an empty group name is refused", create.save());
        com.baidu.searchbox.discovery.novel.shelfgroup.NovelShelfCreateGroupActivity.getNameLayout(create)
                .getEditText().setText("都市");
        assertTrue(create.save());
        d.settle();
        assertTrue(d.waitFor(() -> app.novel.shelf.group.ShelfGroupManager2.getGroupCount() == 1, 5000));
        String groupId = app.novel.shelf.group.ShelfGroupManager2.getInstance().getAllGroups().get(0).groupId;
        org.junit.Assert.assertEquals(4003L,
                app.novel.shelf.group.ShelfGroupManager2.getInstance().getGroupShelfItems(groupId).get(0).gid);

        String api = app.novel.utils.NovelActivityUtils.getDetailUrl();
        assertTrue(page.openSubPage("{\"url\":\"" + api + "&type=detail\",\"method\":\"post\",\"args\":\"data="
                + android.net.Uri.encode("{\"gid\":\"4003\"}") + "\",\"title\":\"长街灯火\",\"needParams\":\"0\","
                + "\"pagetype\":\"1\"}"));
        d.settle();
        assertTrue("detail page opened: " + d.started, d.waitFor(() -> d.wasStarted("DiscoveryNovelDetailActivity"), 5000));
    }
}

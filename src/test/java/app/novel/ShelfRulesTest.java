package app.novel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.baidu.searchbox.discovery.novel.tab.NovelWebTab;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.discovery.novel.listener.NovelBookShelfItemInfo;
import app.discovery.novel.listener.NovelBookShelfManager;
import app.novel.bookfree.BookShelfManager;
import app.novel.bookshelf.tasks.WebTabClickListener;
import app.novel.db.BookDataStore;
import app.novel.model.OnlineBookInfo;
import app.novel.shelf.group.ShelfGroupManager2;
import app.novel.shelf.group.ShelfGroupRecord;
import app.novel.util.NovelUtils;

/** Rules of the shelf over searchboxdownload (listing order, removal) and book groups. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ShelfRulesTest {

    Application app;

    @Before
    public void start() {
        app = NovelTestSupport.startSdk();
    }

    static OnlineBookInfo book(long gid, String name, long accessTime) {
        OnlineBookInfo b = new OnlineBookInfo();
        b.groupId = gid;
        b.novelName = name;
        b.author = "作者" + gid;
        b.accessTime = accessTime;
        b.readTime = accessTime;
        b.operateTime = accessTime;
        b.type = 2;
        b.contentType = 1;
        return b;
    }

    static List<Long> gids(List<OnlineBookInfo> books) {
        List<Long> ids = new ArrayList<>();
        for (OnlineBookInfo b : books) {
            ids.add(b.groupId);
        }
        return ids;
    }

    @Test
    public void shelfListsSavedBooksMostRecentFirstAndForgetsRemovedOnes() throws Exception {
        NovelBookShelfManager shelf = NovelBookShelfManager.getInstance(app);
        shelf.saveBookToShelf(book(4001, "星河旅人", 1000), true);
        shelf.saveBookToShelf(book(4002, "青山记", 3000), true);
        shelf.saveBookToShelf(book(4003, "长街灯火", 2000), true);
        NovelTestSupport.flushStore();

        BookDataStore store = BookDataStore.getInstance();
        assertEquals(Arrays.asList(4002L, 4003L, 4001L), gids(store.getAllBooks()));
        assertEquals("青山记", store.findByGid(4002).novelName);

        // the shelf page's items come in the same order
        List<NovelBookShelfItemInfo> items = BookShelfManager.getInstance().getShelfItems(app);
        assertEquals(3, items.size());
        assertEquals(4002L, items.get(0).gid);

        // saving a book that is already there keeps one row
        shelf.saveBookToShelf(book(4001, "星河旅人", 4000), true);
        NovelTestSupport.flushStore();
        assertEquals(3, store.getAllBooks().size());
        assertEquals(4001L, store.getAllBooks().get(0).groupId);

        // a book the shelf adds itself (a preset of the sync, a card) is on the shelf too
        shelf.saveBookToShelf(book(4005, "北境守夜人", 500), false);
        NovelTestSupport.flushStore();
        assertEquals(4, store.getAllBooks().size());
        store.removeBook(4005);

        store.removeBook(4003);
        NovelTestSupport.flushStore();
        assertEquals(Arrays.asList(4001L, 4002L), gids(store.getAllBooks()));
        assertNull(store.findByGid(4003));
    }

    @Test
    public void groupNamesMustBeNonEmptyAndUnique() {
        ShelfGroupManager2 groups = ShelfGroupManager2.getInstance();
        assertFalse("empty name refused", groups.createGroup("", null, null));
        assertFalse("null name refused", groups.createGroup(null, null, null));
        assertTrue(groups.createGroup("武侠", null, null));
        assertTrue(NovelTestSupport.waitFor(() -> ShelfGroupManager2.getGroupCount() == 1, 3000));
        assertFalse("duplicate name refused", groups.createGroup("武侠", null, null));
        assertEquals(1, ShelfGroupManager2.getGroupCount());
    }

    @Test
    public void booksMoveIntoAGroupAndLeaveTheTopLevelList() throws Exception {
        NovelBookShelfManager shelf = NovelBookShelfManager.getInstance(app);
        shelf.saveBookToShelf(book(4001, "星河旅人", 1000), true);
        shelf.saveBookToShelf(book(4002, "青山记", 2000), true);
        NovelTestSupport.flushStore();

        ShelfGroupManager2 groups = ShelfGroupManager2.getInstance();
        assertTrue(groups.createGroup("收藏", null, null));
        assertTrue(NovelTestSupport.waitFor(() -> groups.getAllGroups() != null, 3000));
        ShelfGroupRecord group = groups.getAllGroups().get(0);

        groups.moveBookToGroup(group.groupId, "4001");
        assertTrue(NovelTestSupport.waitFor(() -> {
            List<NovelBookShelfItemInfo> in = groups.getGroupShelfItems(group.groupId);
            return in != null && in.size() == 1;
        }, 3000));
        assertEquals(4001L, groups.getGroupShelfItems(group.groupId).get(0).gid);

        // the top level shows the other book only
        List<NovelBookShelfItemInfo> top = BookShelfManager.getInstance().getShelfItems(app);
        assertEquals(1, top.size());
        assertEquals(4002L, top.get(0).gid);

        // moving it out again (empty target) puts it back on the top level
        groups.moveBooksToGroup("", new ArrayList<>(Arrays.asList("4001")));
        assertTrue(NovelTestSupport.waitFor(
                () -> BookShelfManager.getInstance().getShelfItems(app).size() == 2, 3000));
        assertNotNull(group.groupName);
    }

    @Test
    public void aBookWhoseIdIsPartOfAnotherIdInTheGroupStillJoinsIt() throws Exception {
        NovelBookShelfManager shelf = NovelBookShelfManager.getInstance(app);
        shelf.saveBookToShelf(book(40012, "星河旅人", 1000), true);
        shelf.saveBookToShelf(book(4001, "青山记", 2000), true);
        NovelTestSupport.flushStore();

        ShelfGroupManager2 groups = ShelfGroupManager2.getInstance();
        assertTrue(groups.createGroup("收藏", null, null));
        assertTrue(NovelTestSupport.waitFor(() -> groups.getAllGroups() != null, 3000));
        ShelfGroupRecord group = groups.getAllGroups().get(0);
        groups.moveBookToGroup(group.groupId, "40012");
        assertTrue(NovelTestSupport.waitFor(() -> {
            List<NovelBookShelfItemInfo> in = groups.getGroupShelfItems(group.groupId);
            return in != null && in.size() == 1;
        }, 3000));

        // 4001 is not in the group though "40012" holds its digits
        groups.moveBookToGroup(group.groupId, "4001");
        assertTrue(NovelTestSupport.waitFor(() -> groups.getGroupShelfItems(group.groupId).size() == 2, 3000));
        assertEquals(0, BookShelfManager.getInstance().getShelfItems(app).size());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theShelfMenusShadowLayoutPaintsItsBackground() {
        android.util.AttributeSet attrs = org.robolectric.Robolectric.buildAttributeSet()
                .addAttribute(com.example.novelaarmerge.R.attr.bgColor, "#ffff0000").build();
        android.widget.FrameLayout parent = new android.widget.FrameLayout(app);
        parent.addView(new com.baidu.searchbox.novel.shelf.widget.ShadowLayout(app, attrs),
                new android.widget.FrameLayout.LayoutParams(40, 40));
        parent.measure(android.view.View.MeasureSpec.makeMeasureSpec(40, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(40, android.view.View.MeasureSpec.EXACTLY));
        parent.layout(0, 0, 40, 40);
        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(40, 40, android.graphics.Bitmap.Config.ARGB_8888);
        parent.draw(new android.graphics.Canvas(bitmap));
        assertEquals(android.graphics.Color.RED, bitmap.getPixel(20, 20));
    }

    @Test
    public void downloadPercentIsTheWholePercentOfTheRatio() {
        assertEquals("29", NovelUtils.formatPercent(29 / 100d));
        assertEquals("25", NovelUtils.formatPercent(0.256));
    }

    @Test
    public void shelfAndGroupsSurviveARestartOfTheApp() throws Exception {
        NovelBookShelfManager.getInstance(app).saveBookToShelf(book(4005, "北境守夜人", 1000), true);
        NovelTestSupport.flushStore();
        assertTrue(ShelfGroupManager2.getInstance().createGroup("追更", null, null));
        assertTrue(NovelTestSupport.waitFor(() -> ShelfGroupManager2.getGroupCount() == 1, 3000));
        String groupId = ShelfGroupManager2.getInstance().getAllGroups().get(0).groupId;
        ShelfGroupManager2.getInstance().moveBookToGroup(groupId, "4005");
        assertTrue(NovelTestSupport.waitFor(() -> ShelfGroupManager2.getInstance().getGroupShelfItems(groupId) != null, 3000));

        // a new process: every in-memory state is gone, the SDK starts again over the same app data
        NovelTestSupport.startSdk();
        assertNotNull(BookDataStore.getInstance().findByGid(4005));
        assertEquals("北境守夜人", BookDataStore.getInstance().findByGid(4005).novelName);
        assertEquals(1, ShelfGroupManager2.getGroupCount());
        assertEquals(4005L, ShelfGroupManager2.getInstance().getGroupShelfItems(groupId).get(0).gid);
    }

    @Test
    public void aTapOnAWebTabsRefreshViewReloadsItsPage() {
        boolean[] refreshed = {false};
        NovelWebTab tab = new NovelWebTab(app) {
            @Override
            public String getTabUrl() {
                return null;
            }

            @Override
            public void refreshPage() {
                refreshed[0] = true;
            }
        };
        new WebTabClickListener(tab).onClick(null);
        assertTrue(refreshed[0]);
    }
}

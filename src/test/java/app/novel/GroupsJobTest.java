package app.novel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;

import com.baidu.searchbox.discovery.novel.NovelHomeActivity;
import com.baidu.searchbox.discovery.novel.shelf.NovelShelfEditActivity;
import com.baidu.searchbox.discovery.novel.shelfgroup.NovelShelfCreateGroupActivity;
import com.baidu.searchbox.discovery.novel.shelfgroup.NovelShelfGroupActivity;
import com.baidu.searchbox.discovery.novel.tab.NovelBookShelfTab;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import app.discovery.novel.listener.NovelBookShelfItemInfo;
import app.novel.detail.js.NovelCoreJsInterface;
import app.novel.shelf.group.ShelfGroupItemBase;
import stubs.run.AppDriver;
import stubs.server.TestServer;

/**
 * Job 2's groups from the novel home: a ticked book is moved into a new group (an empty name is refused), the group
 * is opened from the shelf, renamed, and deleted (its book goes back to the shelf).
 */
@RunWith(RobolectricTestRunner.class)
public class GroupsJobTest {

    @Rule
    public TestServer backend = new TestServer();

    @Test
    public void bookMovesIntoANewGroupWhichIsRenamedAndDeleted() throws Exception {
        AppDriver d = new AppDriver();
        NovelHomeActivity home = NovelTestSupport.openHome(d);
        NovelCoreJsInterface store = NovelTestSupport.storePage(d, home);
        assertTrue(store.follow(NovelTestSupport.follow(4001, "星河旅人")));
        d.waitMs(20);
        assertTrue(store.follow(NovelTestSupport.follow(4002, "青山记")));
        NovelTestSupport.flushStore();
        NovelBookShelfTab shelf = NovelTestSupport.shelf(d, home);

        // edit mode: book 4001 ticked, "移动到分组" -> "新建分组"
        NovelTestSupport.shelfMenu(d, home, "编辑");
        NovelShelfEditActivity edit = (NovelShelfEditActivity) d.top();
        for (NovelBookShelfItemInfo book : edit.books) {
            if (book.gid == 4001) {
                NovelTestSupport.tapRow(d, edit.listView, book);
            }
        }
        d.tap("移动到分组");
        AlertDialog choose = (AlertDialog) d.dialog();
        choose.getListView().performItemClick(null, choose.getListView().getCount() - 1, 0);
        d.settle();
        assertTrue(d.waitFor(() -> d.top() instanceof NovelShelfCreateGroupActivity, 3000));
        d.tap("完成");
        assertEquals("分组名称不能为空", ShadowToast.getTextOfLatestToast());
        assertTrue("an empty name keeps the page open", d.top() instanceof NovelShelfCreateGroupActivity);
        NovelShelfCreateGroupActivity.getNameLayout((NovelShelfCreateGroupActivity) d.top()).getEditText().setText("都市");
        d.tap("完成");
        d.waitFor(() -> NovelTestSupport.shelfRows(shelf).equals(Arrays.asList("group:都市", "4002")), 5000);
        assertEquals(Arrays.asList("group:都市", "4002"), NovelTestSupport.shelfRows(shelf));

        // the group opened from the shelf shows its book; renamed there
        NovelTestSupport.tapRow(d, NovelBookShelfTab.getShelfRecyclerView(shelf), row(shelf, "group:都市"));
        assertTrue(d.waitFor(() -> d.top() instanceof NovelShelfGroupActivity, 3000));
        NovelShelfGroupActivity group = (NovelShelfGroupActivity) d.top();
        d.waitFor(() -> group.books.size() == 1, 3000);
        assertEquals(4001L, group.books.get(0).gid);
        d.tap("重命名");
        assertTrue(d.waitFor(() -> d.top() instanceof NovelShelfCreateGroupActivity, 3000));
        NovelShelfCreateGroupActivity.getNameLayout((NovelShelfCreateGroupActivity) d.top()).getEditText().setText("武侠");
        d.tap("完成");
        assertTrue(d.waitFor(() -> d.top() == group, 3000));
        assertEquals("武侠", app.novel.shelf.group.ShelfGroupManager2.getInstance().getAllGroups().get(0).groupName);

        // deleted: the book is back on the shelf
        d.tap("删除分组");
        d.tap("删除");
        assertTrue(d.waitFor(() -> d.top() == home, 3000));
        d.waitFor(() -> NovelTestSupport.shelfRows(shelf).equals(Arrays.asList("4002", "4001")), 5000);
        assertEquals(Arrays.asList("4002", "4001"), NovelTestSupport.shelfRows(shelf));
    }

    static ShelfGroupItemBase row(NovelBookShelfTab shelf, String name) {
        for (ShelfGroupItemBase item : NovelBookShelfTab.getShelfAdapter(shelf).itemAdapter.displayItems) {
            if (name.equals("group:" + item.groupName) && item.getItemType() == 1) {
                return item;
            }
        }
        throw new AssertionError(name);
    }
}

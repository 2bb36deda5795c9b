package app.novel;

import static org.junit.Assert.assertTrue;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.run.AppDriver;
import stubs.server.TestServer;

/**
 * Book groups from the main screen: in the shelf's edit mode a ticked book is moved into a new group (an empty
 * name is refused); the group opened from the shelf lists its book, is renamed, and deleted (its book goes back to
 * the shelf).
 */
@RunWith(RobolectricTestRunner.class)
public class GroupsJobTest {

    @ClassRule
    public static TestServer backend = new TestServer();

    @Test
    public void bookMovesIntoANewGroupWhichIsRenamedAndDeleted() {
        AppDriver d = AppDriver.toMainScreen();
        NovelTestSupport.openStore(d, "花间小筑");
        d.tap("加入书架#5");
        d.tap("加入书架#6");
        d.waitMs(1000);    // (the shelf reads its books again when shown a second or more after it was built)
        d.tap("书架");
        assertTrue(d.dump(), d.waitFor(() -> d.shows("北境守夜人") && d.shows("花间小筑"), 15000));

        // edit mode: 北境守夜人 ticked, "移动到分组" -> "新建分组"
        d.tap("更多");
        d.tap("编辑");
        assertTrue(d.dump(), d.waitFor(() -> d.shows("已选择0本") && d.shows("北境守夜人"), 15000));
        d.tap("北境守夜人");
        d.tap("移动到分组");
        d.tap("新建分组");
        assertTrue(d.waitFor(() -> d.shows("shelf_group_name"), 5000));
        d.tap("完成");
        assertTrue("an empty name is refused: " + d.dump(), d.shows("分组名称不能为空"));
        d.type("shelf_group_name", "都市");
        d.tap("完成");
        assertTrue(d.dump(), d.waitFor(() -> d.shows("都市") && d.shows("1本") && !d.shows("北境守夜人"), 15000));

        // the group opened from the shelf shows its book; renamed there
        d.tap("都市");
        assertTrue(d.waitFor(() -> d.shows("删除分组") && d.shows("北境守夜人"), 15000));
        d.tap("重命名");
        assertTrue(d.waitFor(() -> d.shows("shelf_group_name"), 5000));
        d.type("shelf_group_name", "武侠");
        d.tap("完成");
        assertTrue(d.waitFor(() -> d.shows("武侠") && d.shows("删除分组"), 15000));

        // deleted: the book is back on the shelf
        d.tap("删除分组");
        d.tap("删除");
        assertTrue(d.dump(), d.waitFor(() -> d.shows("北境守夜人") && d.shows("花间小筑") && !d.shows("武侠"), 15000));
    }
}

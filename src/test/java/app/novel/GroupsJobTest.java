package app.novel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.widget.EditText;

import com.baidu.searchbox.discovery.novel.shelfgroup.NovelShelfCreateGroupActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

import app.discovery.novel.listener.NovelBookShelfManager;
import app.novel.shelf.group.ShelfGroupManager2;

/** Job 2's groups page: a new group is made from the shelf's chosen books; an empty name is refused. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GroupsJobTest {

    NovelShelfCreateGroupActivity open(Application app, ArrayList<String> books) {
        Intent intent = new Intent(app, NovelShelfCreateGroupActivity.class);
        intent.putExtra(NovelShelfCreateGroupActivity.EXTRA_MODE, 0);
        intent.putStringArrayListExtra(NovelShelfCreateGroupActivity.EXTRA_BOOK_IDS, books);
        return Robolectric.buildActivity(NovelShelfCreateGroupActivity.class, intent).setup().get();
    }

    @Test
    public void emptyNameIsRefusedAndANamedGroupTakesTheBooks() throws Exception {
        Application app = NovelTestSupport.startSdk();
        NovelBookShelfManager.getInstance(app).saveBookToShelf(ShelfRulesTest.book(4001, "星河旅人", 1000), true);
        NovelTestSupport.flushStore();

        NovelShelfCreateGroupActivity page = open(app, new ArrayList<>(Arrays.asList("4001")));
        EditText name = NovelShelfCreateGroupActivity.getNameLayout(page).getEditText();
        name.setText("   ");
        assertFalse(page.save());
        assertEquals("分组名称不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(page.isFinishing());
        assertEquals(0, ShelfGroupManager2.getGroupCount());

        name.setText("科幻");
        assertTrue(page.save());
        assertTrue(page.isFinishing());
        assertTrue(NovelTestSupport.waitFor(() -> ShelfGroupManager2.getGroupCount() == 1, 3000));
        String groupId = ShelfGroupManager2.getInstance().getAllGroups().get(0).groupId;
        assertEquals(4001L, ShelfGroupManager2.getInstance().getGroupShelfItems(groupId).get(0).gid);

        // the same name again is refused too
        NovelShelfCreateGroupActivity again = open(app, null);
        NovelShelfCreateGroupActivity.getNameLayout(again).getEditText().setText("科幻");
        assertFalse(again.save());
        assertEquals("分组名称已存在", ShadowToast.getTextOfLatestToast());
    }
}

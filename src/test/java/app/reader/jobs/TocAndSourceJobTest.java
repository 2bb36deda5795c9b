package app.reader.jobs;

import static app.reader.jobs.OnlineBookSupport.findList;
import static app.reader.jobs.OnlineBookSupport.paragraphs;
import static app.reader.jobs.ReaderJobSupport.openMainMenu;
import static app.reader.jobs.ReaderJobSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.widget.ListView;
import android.widget.TextView;

import com.example.novelaarmerge.R;

import org.geometerplus.android.fbreader.FBReader;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import app.reader.ui.ReadingController;
import stubs.server.TestServer;

/**
 * From the main screen by taps (the book opened from the store): the table of contents lists the book's
 * chapters and a tap on one opens it; the change-source menu lists the
 * sites the chapter is on and a tap reads the chapter from the one picked.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TocAndSourceJobTest {

    @ClassRule
    public static TestServer backend = new TestServer();

    @Test
    public void tableOfContentsJumpsAndAnotherSourceIsRead() throws Exception {
        OnlineBookSupport.FromStart app = new OnlineBookSupport.FromStart("青山记");
        ReadingController rc = app.open();
        FBReader reader = app.reader();
        assertNotNull(rc);

        // menu -> catalog: every chapter listed, its name drawn; the fifth opens
        openMainMenu(reader);
        app.tap(R.id.bdreader_menu_catalog);
        ListView catalog = findList(reader.findViewById(R.id.bdreader_chapter_menu_catalog));
        assertNotNull("the catalog list", catalog);
        assertEquals(10, catalog.getAdapter().getCount());
        TextView secondName = catalog.getAdapter().getView(1, null, catalog).findViewById(R.id.chapter_name);
        assertNotEquals("the second chapter's name is drawn", 0, Color.alpha(secondName.getCurrentTextColor()));
        app.d.tap(OnlineBookSupport.title(backend.server, "4002", 4));
        assertTrue("the fifth chapter opened", waitFor(() -> rc.getChapterIndex() == 4 && !rc.loadingFlag
                && rc.getCurrentPageText().replace("\n", "").contains(paragraphs(backend.server, "4002", 4).get(0)),
                20_000));

        // menu -> change source: the chapter's sites, the one read now first; the second is read
        openMainMenu(reader);
        app.tap(R.id.bdreader_menu_change_source);
        final ListView[] sources = new ListView[1];
        assertTrue("the sources arrived", waitFor(() -> {
            sources[0] = findList(reader.getWindow().getDecorView().findViewById(R.id.bdreader_change_src_list));
            return sources[0] != null && sources[0].getAdapter() != null && sources[0].getAdapter().getCount() == 3;
        }, 20_000));
        // each row shows its site's name: the second one tapped
        assertTrue(app.d.shows("墨香书屋") && app.d.shows("云帆小说网"));
        app.d.tap("青竹文库");
        assertTrue("the chapter from the second site: " + rc.getCurrentPageText(),
                waitFor(() -> rc.getChapterIndex() == 4 && rc.getCurrentPageText().contains("青竹文库"), 20_000));

        // after a source is picked, and after the change-source menu's "关闭", a tap on the page opens the main menu
        openMainMenu(reader);
        assertTrue("the main menu: " + app.d.dump(), waitFor(() -> app.d.shows("换源") && !app.d.shows("关闭"), 5_000));
        app.tap(R.id.bdreader_menu_change_source);
        assertTrue(waitFor(() -> app.d.shows("关闭"), 5_000));
        app.d.tap("关闭");
        openMainMenu(reader);
        assertTrue("the main menu again: " + app.d.dump(), waitFor(() -> app.d.shows("换源") && !app.d.shows("关闭"), 5_000));
        assertTrue("no crash: " + app.d.crashes, app.d.crashes.isEmpty());
    }
}

package app.reader.jobs;

import static app.reader.jobs.OnlineBookSupport.findList;
import static app.reader.jobs.OnlineBookSupport.paragraphs;
import static app.reader.jobs.OnlineBookSupport.tapRow;
import static app.reader.jobs.ReaderJobSupport.openMainMenu;
import static app.reader.jobs.ReaderJobSupport.tap;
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
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import app.reader.ui.ReadingController;
import stubs.server.TestServer;

/**
 * Job 2 from the app's start (a book of the shelf opened): the table of contents lists the book's chapters and a tap on one opens it; the change-source menu lists the
 * sites the chapter is on and a tap reads the chapter from the one picked.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TocAndSourceJobTest {

    @Rule
    public TestServer backend = new TestServer();

    @Test
    public void tableOfContentsJumpsAndAnotherSourceIsRead() throws Exception {
        OnlineBookSupport.FromStart app = new OnlineBookSupport.FromStart(4002, "青山记");
        ReadingController rc = app.openFromShelf(4002);
        FBReader reader = app.reader();
        assertNotNull(rc);

        // menu -> catalog: every chapter listed, its name drawn; the fifth opens
        openMainMenu(reader);
        tap(reader, R.id.bdreader_menu_catalog);
        ListView catalog = findList(reader.findViewById(R.id.bdreader_chapter_menu_catalog));
        assertNotNull("the catalog list", catalog);
        assertEquals(10, catalog.getAdapter().getCount());
        TextView secondName = catalog.getAdapter().getView(1, null, catalog).findViewById(R.id.chapter_name);
        assertNotEquals("the second chapter's name is drawn", 0, Color.alpha(secondName.getCurrentTextColor()));
        tapRow(catalog, 4);
        assertTrue("the fifth chapter opened", waitFor(() -> rc.getChapterIndex() == 4 && !rc.loadingFlag
                && rc.getCurrentPageText().replace("\n", "").contains(paragraphs(backend.server, "4002", 4).get(0)),
                20_000));

        // menu -> change source: the chapter's sites, the one read now first; the second is read
        openMainMenu(reader);
        tap(reader, R.id.bdreader_menu_change_source);
        final ListView[] sources = new ListView[1];
        assertTrue("the sources arrived", waitFor(() -> {
            sources[0] = findList(reader.getWindow().getDecorView().findViewById(R.id.bdreader_change_src_list));
            return sources[0] != null && sources[0].getAdapter() != null && sources[0].getAdapter().getCount() == 3;
        }, 20_000));
        TextView site = sources[0].getAdapter().getView(1, null, sources[0]).findViewById(R.id.chapter_src);
        assertEquals("the row shows the site's name", "青竹文库", site.getText().toString());
        tapRow(sources[0], 1);
        assertTrue("the chapter from the second site: " + rc.getCurrentPageText(),
                waitFor(() -> rc.getChapterIndex() == 4 && rc.getCurrentPageText().contains("青竹文库"), 20_000));
        assertTrue("no crash: " + app.d.crashes, app.d.crashes.isEmpty());
    }
}

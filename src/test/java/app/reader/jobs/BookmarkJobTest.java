package app.reader.jobs;

import static app.reader.jobs.OnlineBookSupport.findList;
import static app.reader.jobs.OnlineBookSupport.tapRow;
import static app.reader.jobs.OnlineBookSupport.turn;
import static app.reader.jobs.ReaderJobSupport.openMainMenu;
import static app.reader.jobs.ReaderJobSupport.waitFor;
import static app.reader.jobs.ReaderJobSupport.waitMs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.ListView;

import com.example.novelaarmerge.R;

import org.geometerplus.android.fbreader.FBReader;
import org.geometerplus.fbreader.Paths;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

import app.bookmark.BookmarkDeleteListener;
import app.reader.ui.ReadingController;
import stubs.server.TestServer;

/**
 * From the main screen by taps (the book opened from the store): bookmarks are added from the menu's "more"
 * row, listed newest first in the catalog menu's bookmark tab,
 * opened from there, deleted with a long press, and kept in the book's ".bookmark" file across a reopen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BookmarkJobTest {

    @ClassRule
    public static TestServer backend = new TestServer();

    /** menu -> more -> the bookmark button ("添加书签"). */
    private static void tapBookmarkButton(OnlineBookSupport.FromStart app) {
        openMainMenu(app.reader());
        app.tap(R.id.bdreader_menu_more);
        app.d.tap("添加书签");
        waitMs(700);
    }

    @Test
    public void addListJumpDeleteAndKeep() throws Exception {
        OnlineBookSupport.FromStart start = new OnlineBookSupport.FromStart("长街灯火");
        ReadingController rc = start.open();
        FBReader reader = start.reader();
        turn(true);
        String markedPage = rc.getCurrentPageText();
        int markedChapter = rc.getChapterIndex();
        tapBookmarkButton(start);
        assertTrue("the page has a bookmark", rc.hasBookmark());
        assertEquals(1, rc.getBookmarks().size());

        turn(true);
        turn(true);
        String secondPage = rc.getCurrentPageText();
        assertFalse(rc.hasBookmark());
        tapBookmarkButton(start);
        assertEquals(2, rc.getBookmarks().size());
        File file = new File(Paths.cacheDirectory(), "4003_" + app.book.text.ModelListCache.toReadTypeCode(rc.book.getReadType()) + ".bookmark");
        assertTrue("stored in " + file, waitFor(file::exists, 5_000));

        // catalog menu -> bookmarks: newest first; the older one opens its page
        openMainMenu(reader);
        start.tap(R.id.bdreader_menu_catalog);
        start.tap(R.id.bdreader_chapter_menu_bookmark_tab);
        ListView list = findList(reader.findViewById(R.id.bdreader_chapter_menu_bookmarks));
        assertNotNull("the bookmark list", list);
        assertEquals(2, list.getAdapter().getCount());
        assertTrue(secondPage.startsWith(((org.json.JSONObject) list.getAdapter().getItem(0)).optString("text")));
        tapRow(list, 1);
        assertTrue("back at the first bookmark", waitFor(() -> rc.getChapterIndex() == markedChapter
                && markedPage.equals(rc.getCurrentPageText()), 20_000));

        // long press the newest one: after the confirmation it is gone
        openMainMenu(reader);
        start.tap(R.id.bdreader_menu_catalog);
        start.tap(R.id.bdreader_chapter_menu_bookmark_tab);
        list = findList(reader.findViewById(R.id.bdreader_chapter_menu_bookmarks));
        start.d.hold(((org.json.JSONObject) list.getAdapter().getItem(0)).optString("text"));
        AlertDialog dialog = BookmarkDeleteListener.lastDialog;
        assertNotNull("asked to confirm", dialog);
        start.d.tap(dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        waitMs(700);
        assertEquals(1, rc.getBookmarks().size());
        assertEquals(markedPage.substring(0, 10), rc.getBookmarks().get(0).optString("text").substring(0, 10));

        // opened again: the bookmark is still there
        ReadingController again = start.reopen();
        assertTrue(waitFor(() -> again.getBookmarks().size() == 1, 5_000));
        assertTrue("no crash: " + start.d.crashes, start.d.crashes.isEmpty());
    }
}
